/*
 * Presenter contract: view lifecycle calls, map and root-layout injection, tab and item selection
 * events, and activity results.
 */
package com.huawei.petalmapsplatform.presenter;

import android.content.Intent;
import android.view.ViewGroup;

import com.huawei.hms.maps.HuaweiMap;

public interface IPresenter {
    void init();
    void setRootLayout(ViewGroup rootLayout);
    void setHuaweiMap(HuaweiMap huaweiMap);
    void onTabChange(int tabNum);
    void onItemSelected(int itemNum, boolean ifTab);
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
