// Stand-in for RxGalleryFinal's IRadioImageCheckedListener: told the path of the picked image.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    /** t: path (String) of the picked image. */
    void cropAfter(Object t);

    boolean isActivityFinish();
}
