/*
 * Supplies the names of the tabs the app shows.
 */
package com.huawei.petalmapsplatform.model;

public interface IModel {
    String[] getTabNames();
}
