package com.torritra.interfaces;

/**
 * The buttons of GeneralHelper.openAlertDialog.
 */
public interface DailogCallBack {

    void onPositiveClick();

    void onNegativeClick();
}
