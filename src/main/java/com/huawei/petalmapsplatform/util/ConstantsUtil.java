/*
 * Shared integer codes for list item kinds (radio, check, action, slider, full-width button,
 * button with secondary text, other) and slider progress bounds of 4 to 96, plus enums for page UI
 * style and route planning travel mode.
 */
package com.huawei.petalmapsplatform.util;

/**
 * ConstantsUtil
 *
 */
public class ConstantsUtil {

    // 单选
    public static final int BUTTON_TYPE_RADIO = 0;

    // 多选
    public static final int BUTTON_TYPE_CHECK = 1;

    // 操作
    public static final int BUTTON_TYPE_OPTION = -1;

    // 进度条滑块
    public static final int PROGRESS_TYPE = 2;

    // 滑块进度最大值
    public static final int PROGRESS_MAX = 96;

    // 滑块进度最小值
    public static final int PROGRESS_MIN = 4;

    // 其他
    public static final int OTHER_TYPE = 3;

    // 全屏宽按钮
    public static final int FULL_WIDTH_BUTTON_TYPE = 5;

    // 一个button带一个secondaryText
    public static final int BUTTON_AND_SECONDARY_TYPE = 4;

    public enum PageUiType {
        COMMON, // 程序默认UI风格
        SEARCH, // 搜索页面UI风格
        SEARCH_AND_COMMON // 搜索及默认两种UI风格的切换控制
    }

    public enum EnumRoutePlanningType {
        WALKING, // 步行
        BICYCLING, // 骑行
        DRIVING, // 驾车
    }
}
