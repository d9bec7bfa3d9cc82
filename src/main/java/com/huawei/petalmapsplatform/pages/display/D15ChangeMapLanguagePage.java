/*
 * Two radio buttons that switch the map labels between English and Spanish by calling setLanguage
 * with a language code. destroy passes null in place of a code.
 */
package com.huawei.petalmapsplatform.pages.display;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;


public class D15ChangeMapLanguagePage extends DisplayBasePage {
    @Override
    public int getPageId() {
        // Page id 11.
        return 11;
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.change_language_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.change_language_page_descr);
    }

    @Override
    public List<String> getControlNames() {
        List<String> buttonList = new ArrayList<>();
        buttonList.add("English");
        buttonList.add("Spanish");

        return buttonList;
    }

    @Override
    public void buttonClickListener(int position) {
        LogUtil.d("buttonClickListener  position= " + position);
        // Only the first position selects "en"; every other position, including values past the
        // two buttons, selects "es".
        if (position == BUTTON_POSITION_FIRST) {
            mHuaweiMap.setLanguage("en");
        } else {
            mHuaweiMap.setLanguage("es");
        }
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }

    @Override
    public void destroy() {
        // The null check keeps destroy from failing if the map was never set or has already been
        // cleared.
        if (mHuaweiMap != null) {
            mHuaweiMap.setLanguage(null);
        }
    }
}
