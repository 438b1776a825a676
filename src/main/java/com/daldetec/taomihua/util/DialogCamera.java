/*
 * Shows a bottom action sheet that lets the user take a photo or pick one from the gallery, then
 * decodes and compresses the chosen image off the main thread and hands back both the bitmap and
 * the file. Builder owns the sheet and a separate loading dialog, and create() must run before
 * show() or dismiss() because both use the dialog it builds. Each picker callback shows the
 * loading dialog and starts a worker thread that fills an InfoEntity. The worker posts it to the
 * Builder's Handler, which hides the loading dialog and calls OnPhotoReturn. Crop errors and
 * failures while building the sheet go to onHanlderFailure instead.
 */
package com.daldetec.taomihua.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import com.daldetec.taomihua.R;

import java.io.File;

/**
 * 从相册或者 拍照选择图片
 */
public class DialogCamera extends Dialog {

    /**
     * Takes a theme resource; Builder passes the action-sheet style so the sheet can slide in from
     * the bottom.
     */
    public DialogCamera(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Activity context;
        private DialogCamera dialog;
        private OnPhotoReturn onPhotoReturn;
        private Dialog dialogloading;
        /**
         * Limit handed to UntilBitmap.compressImage. The default 150 is used as is, while values
         * given to setBitmapMaxSize are converted from dp to pixels first.
         */
        private int size = 150;

        public Builder(Activity context) {
            this.context = context;
        }

        public void dismiss() {
            dialog.dismiss();
        }

        /**
         * Stores the pixel value UntilScreen.dip2px computes for the device density, so the same
         * dp argument yields a larger limit on denser screens.
         */
        public Builder setBitmapMaxSize(int size) {
            this.size = UntilScreen.dip2px(size);
            return this;
        }


        public Builder setOnPhotoReturn(OnPhotoReturn onPhotoReturn) {
            this.onPhotoReturn = onPhotoReturn;
            return this;
        }


        /**
         * Builds a non-dimming loading dialog with a spinning image and the given message, which a
         * tap outside cannot close. Only the inner dialog_view layout becomes its content,
         * stretched to fill the window.
         */
        public static Dialog createLoadingDialog(Context context, String msg) {
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_loding, null);
            LinearLayout layout = v.findViewById(R.id.dialog_view);
            ImageView loadingImage = v.findViewById(R.id.img);
            TextView tipTextView = v.findViewById(R.id.tipTextView);
            Animation loadingAnimation = AnimationUtils.loadAnimation(context,
                    R.anim.loading_animation);
            loadingImage.startAnimation(loadingAnimation);
            tipTextView.setText(msg);// 设置加载信息
            Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
            loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            return loadingDialog;
        }


        /**
         * Runs on the looper of the thread that constructed the Builder, so callbacks can touch UI
         * when that is the main thread. Every message hides the loading dialog, and only what == 1
         * carries an InfoEntity for the success callback.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dialogloading.dismiss();
                if (msg.what == 1) {
                    if (onPhotoReturn != null) {
                        InfoEntity infoEntity = (InfoEntity) msg.obj;
                        onPhotoReturn.onHanlderSuccess(infoEntity.getBitmap(), infoEntity.getFile());
                    }
                    dialogloading.dismiss();
                }
            }

        };

        public Builder create() {
            try {
                // Built up front so the picker callbacks can show it immediately; Dialog.create()
                // sets up its window without displaying it.
                dialogloading = Builder.createLoadingDialog(context, "图片处理中请稍候~");
                dialogloading.create();
                dialog = new DialogCamera(context, R.style.ActionSheetDialogStyle);
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_camera, null);
                dialog.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

                RelativeLayout camera = view.findViewById(R.id.camera);
                RelativeLayout album = view.findViewById(R.id.album);
                RelativeLayout cancel = view.findViewById(R.id.cancel);

                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet closes before the camera opens, so it is not left behind the
                        // camera screen.
                        dialog.dismiss();
                        // Supplies the calling activity to SimpleRxGalleryFinal and then opens the
                        // camera; results arrive through the crop callbacks below.
                        SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                            @Override
                            public Activity getSimpleActivity() {
                                return context;
                            }

                            @Override
                            public void onCropSuccess(@Nullable final Uri uri) {
                                // Decoding and compression happen on a new thread to keep the main
                                // thread responsive; the result returns through handler as message
                                // 1.
                                dialogloading.show();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // decodeFile reads the Uri's path component as a local
                                        // file path; the same bitmap is then compressed into the
                                        // file returned alongside it.
                                        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
                                        File file = UntilBitmap.compressImage(bitmap, size);
                                        Message message = new Message();
                                        message.what = 1;
                                        InfoEntity infoEntity = new InfoEntity();
                                        infoEntity.setFile(file);
                                        infoEntity.setBitmap(bitmap);
                                        message.obj = infoEntity;
                                        handler.sendMessage(message);
                                    }
                                }).start();
                            }

                            // Cancelling does nothing: the loading dialog was never shown on this
                            // path and neither callback fires.
                            @Override
                            public void onCropCancel() {
                            }

                            @Override
                            public void onCropError(@NonNull String errorMessage) {
                                // Crop errors go straight to the caller; the loading dialog has
                                // not been shown yet, so there is nothing to hide.
                                if (onPhotoReturn != null)
                                    onPhotoReturn.onHanlderFailure(errorMessage);
                            }
                        }).openCamera();
                    }
                });
                album.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // Opens single-image selection; the event listener is left empty because
                        // the chosen, cropped image is delivered through onCropImageResult
                        // instead.
                        RxGalleryFinalApi.openRadioSelectImage(context, new RxBusResultDisposable<ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {

                            }
                        }, false).onCropImageResult(new IRadioImageCheckedListener() {
                            @Override
                            public void cropAfter(Object t) {
                                dialogloading.show();
                                // Copied to a final local so the worker thread can read it; its
                                // toString() is used as the image file path.
                                final Object temp = t;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap bitmap = BitmapFactory.decodeFile(temp.toString());
                                        File file = UntilBitmap.compressImage(bitmap, size);
                                        Message message = new Message();
                                        message.what = 1;
                                        InfoEntity infoEntity = new InfoEntity();
                                        infoEntity.setFile(file);
                                        infoEntity.setBitmap(bitmap);
                                        message.obj = infoEntity;
                                        handler.sendMessage(message);
                                    }
                                }).start();
                            }

                            @Override
                            public boolean isActivityFinish() {
                                // Always reports true to the gallery library.
                                return true;
                            }
                        });
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } catch (Exception e) {
                // Any failure while inflating or wiring the sheet is reported to the callback and
                // shown as a toast; create() still returns the Builder.
                if (onPhotoReturn != null)
                    onPhotoReturn.onHanlderFailure(e.getMessage());
                MyToast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
            }
            return this;
        }

        public void show() {
            // Pins the sheet to the bottom by setting y to the full screen height, with full width
            // and content height, and applies the slide animation style. Tapping outside closes
            // it.
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.Dialog_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = UntilScreen.getScreenHeight();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(wl);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Carries the decoded bitmap and the compressed file from a worker thread to the handler
     * inside one Message.
     */
    public static class InfoEntity {
        private Bitmap bitmap;
        private File file;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }


    /**
     * Caller-supplied listener: success comes only from the handler, while failure comes from a
     * crop error or from an exception in create().
     */
    public interface OnPhotoReturn {
        /**
         * 处理成功的UI
         *
         * @param bitmap
         * @param file
         */
        void onHanlderSuccess(Bitmap bitmap, File file);

        /**
         * 处理失败的UI
         *
         * @param error_msg
         */
        void onHanlderFailure(String error_msg);
    }
}
