// Stand-in for RxGalleryFinal's RxGalleryFinalApi: picks one image through the system picker.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public class RxGalleryFinalApi {

    private static final int REQUEST_PICK_IMAGE = 7301;

    /** The pick in progress (one at a time, as the picker covers the screen). */
    private static RxGalleryFinalApi sPending;

    private final Activity activity;
    private final RxBusResultDisposable<ImageRadioResultEvent> resultDisposable;
    private IRadioImageCheckedListener checkedListener;

    private RxGalleryFinalApi(Activity activity, RxBusResultDisposable<ImageRadioResultEvent> resultDisposable) {
        this.activity = activity;
        this.resultDisposable = resultDisposable;
    }

    /**
     * Opens the system's image picker from activity; its result must reach {@link #onActivityResult}.
     * This stand-in has no crop step, so withCrop changes nothing.
     */
    public static RxGalleryFinalApi openRadioSelectImage(Activity activity,
                                                         RxBusResultDisposable<ImageRadioResultEvent> rxBusResultDisposable,
                                                         boolean withCrop) {
        sPending = new RxGalleryFinalApi(activity, rxBusResultDisposable);
        Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        }
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        return sPending;
    }

    public void onCropImageResult(IRadioImageCheckedListener listener) {
        checkedListener = listener;
    }

    /**
     * To be called from the activity's onActivityResult. Returns true when the result was the picker's:
     * the picked image is copied into the app's cache, then handed to the disposable's onEvent and to the
     * listener's cropAfter(path). A cancelled or unreadable pick delivers nothing.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || sPending == null) {
            return false;
        }
        RxGalleryFinalApi pick = sPending;
        sPending = null;
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            return true;
        }
        File file = new File(pick.activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = pick.activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("RxGalleryFinalApi", "picked image not copied", e);
            return true;
        }
        String path = file.getAbsolutePath();
        if (pick.resultDisposable != null) {
            pick.resultDisposable.post(new ImageRadioResultEvent());
        }
        if (pick.checkedListener != null) {
            pick.checkedListener.cropAfter(path);
        }
        return true;
    }
}
