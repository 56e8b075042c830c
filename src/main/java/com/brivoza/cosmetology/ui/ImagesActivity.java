/*
 * Shows a grid of image URLs passed in by the caller. In upload mode it also lets the user add
 * photos from the camera or gallery, shrinks them, and posts each one as a multipart request on a
 * background thread. The thread reports back through a main-thread Handler, which appends the
 * returned URL to the shared urls list and refreshes the adapter. When the user saves, or confirms
 * on leaving, the whole list goes back to the caller as the "data" extra. Callers launch it
 * through gotoImagsActivity, whose numeric type string becomes both the upload category and the
 * request code.
 */
package com.brivoza.cosmetology.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.brivoza.cosmetology.request.bean.BaseBean;
import com.brivoza.cosmetology.ui.adapter.ImagesAdapter;
import com.brivoza.cosmetology.ui.popwindow.TakePhotoPopWindow;
import com.brivoza.cosmetology.ui.util.DialogUtil;
import com.brivoza.cosmetology.ui.util.ImageTools;
import com.brivoza.cosmetology.ui.util.TitleUtil;
import com.brivoza.lib.request.ARequest;
import com.brivoza.lib.request.JsonParser;
import com.brivoza.lib.utils.ToastUtil;
import com.brivoza.lib.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ImagesActivity extends Activity implements ARequest.ARequestCallback {

    @ViewInject(R.id.il_grid)
    private GridView gridView;
    private ImagesAdapter adapter;
    private LoadingDialog loading;
    /**
     * The single list the grid shows: seeded from the "urls" extra, appended to by uploads and
     * returned by setData.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private TakePhotoPopWindow popWindow;
    /**
     * Upload category sent as imgBelong; gotoImagsActivity also parses it as the request code, so
     * it must be a decimal integer string.
     */
    private String type;
    /**
     * Divisor for both image dimensions. It starts at 6 and only the camera path recomputes it, so
     * a gallery pick uses 6 until a camera photo has been taken, then that photo's value.
     */
    private int scale = 6;
    /**
     * Upload mode controls the adapter, whether the save text is shown, and whether leaving asks
     * to save.
     */
    private boolean isUpload;

    /**
     * Created on the main thread along with the activity, so messages posted by upload threads are
     * handled here on the UI thread, where the adapter and dialog can be touched. Every message
     * dismisses the loading dialog first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loading.dismiss();
            switch (msg.what) {
                case ARequest.REQUEST_SUCCESS:
                    // 上传成功
                    urls.add(((BaseBean) msg.obj).res);
                    adapter.setImgs(urls);
                    adapter.notifyDataSetChanged();
                    break;
                // For REQUEST_FAIL obj is the server's message; for REQUEST_ERROR it is either the
                // HTTP status code or an exception's text.
                case ARequest.REQUEST_FAIL:
                    //系统异常
                    ToastUtil.showToast(ImagesActivity.this, msg.obj.toString());
                    break;
                case ARequest.REQUEST_ERROR:
                    //服务异常
                    ToastUtil.showToast(ImagesActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_layout);
        ViewUtils.inject(this);
        // The right-hand text is the save action; backListener and onClickListener handle the two
        // title actions.
        TitleUtil.initTitle(this, getIntent().getStringExtra("title"), "保存", backListener, onClickListener);
        type = getIntent().getStringExtra("type");
        isUpload = getIntent().getBooleanExtra("isUpload", false);
        adapter = new ImagesAdapter(this, isUpload);
        ArrayList<String> is = getIntent().getStringArrayListExtra("urls");
        // The extra is optional; without it the grid starts empty.
        if (is != null) {
            urls.addAll(is);
        }
        loading = new LoadingDialog(this);
        adapter.setImgs(urls);
        gridView.setAdapter(adapter);
        // In view-only mode the save action is hidden, so no result is set from the title bar.
        if (!isUpload) {
            View rightView = findViewById(R.id.mt_right_text);
            rightView.setVisibility(View.INVISIBLE);
        }
        popWindow = new TakePhotoPopWindow(this);
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Prompts only in upload mode when there is something to return: save sets the result
            // before finishing, and cancel finishes with none.
            if (isUpload && urls.size() > 0) {
                DialogUtil.showAlertDialog(ImagesActivity.this, "提示", "图片还未保存，是否保存后返回？", "保存", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setData();
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, true);
            } else {
                finish();
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setData();
            finish();
        }
    };

    public void showBtns() {
        // Anchors the photo popup to the bottom of the activity's content view.
        popWindow.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 拍照
     */
    public void paizhao() {
        // 指定照相保存路径，temp.png为一个临时文件，每次拍照后这个图片都会被替换
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File saveDir = StorageUtils.getCacheDirectory(ImagesActivity.this);
            File file = new File(saveDir, "temp.png");
            // The camera writes into this fixed cache file, so any old capture is deleted and an
            // empty file created first; if creation fails, the camera is not launched.
            file.delete();
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            Intent getImageByCamera = new Intent(
                    "android.media.action.IMAGE_CAPTURE");
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(file));
            // Request code 1 tells onActivityResult to read the temp file back.
            startActivityForResult(getImageByCamera, 1);
        } else {
            ToastUtil.showToast(this, "请确认已经插入SD卡");
        }
    }


    /**
     * 相册
     */
    public void xiangce() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        // Request code 2 marks a gallery pick, whose Uri comes back in the result intent.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onSuccess(int flag, Object result) {
        loading.dismiss();
        switch (flag) {
            // Flag 0 results carry a comma-separated res. Each piece becomes a URL, and a null res
            // adds nothing.
            case 0:
                if (((BaseBean) result).res != null) {
                    for (String url : ((BaseBean) result).res.split(",")) {
                        urls.add(url);
                    }
                }
                adapter.setImgs(urls);
                gridView.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onFail(int flag, String message) {
        loading.dismiss();
        ToastUtil.showToast(this, message);
    }

    @Override
    public void onError(int flag, String code) {
        loading.dismiss();
        ToastUtil.showToast(this, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // 读取拍照的临时文件
                File saveDir = StorageUtils.getCacheDirectory(ImagesActivity.this);
                File file = new File(saveDir, "temp.png");

                Bitmap photo = BitmapFactory.decodeFile(file.getPath());
                if (photo == null) return;
                // Scale is the whole number of 500-pixel steps in the height, raised to at least
                // 1. A 3264x2448 photo gives 2448/500 = 4 and shrinks to 816x612, while any photo
                // under 1000 pixels tall keeps its size.
                scale = photo.getHeight() / 500;
                scale = scale == 0 ? 1 : scale;
                final Bitmap newBitmap = ImageTools.zoomBitmap(photo, photo.getWidth() / scale, photo.getHeight() / scale);
                // The original is released once the scaled copy exists; upLoadImg recycles the
                // scaled copy after a completed request.
                photo.recycle();
                ToastUtil.showToast(ImagesActivity.this, "正在上传...");
                // The request runs off the main thread, and any exception becomes a REQUEST_ERROR
                // message carrying its text.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            upLoadImg(newBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.obtainMessage(ARequest.REQUEST_ERROR, e.toString()).sendToTarget();
                        }
                    }
                }).start();

                // Showing after start still works: the worker's message is queued for the main
                // thread and cannot be handled before this method returns, so the dismiss always
                // follows this show.
                loading.show();
            } else if (requestCode == 2) {
                if (data != null) {
                    ContentResolver resolver = getContentResolver();
                    Uri uri = data.getData();
                    try {
                        Bitmap photo = MediaStore.Images.Media
                                .getBitmap(resolver, uri);
                        if (photo != null) {
                            // This path uses the current scale field rather than one computed from
                            // this image; with the initial 6, a 3000x2000 picture becomes 500x333.
                            final Bitmap smallBitmap = ImageTools.zoomBitmap(
                                    photo, photo.getWidth() / scale,
                                    photo.getHeight() / scale);
                            photo.recycle();

                            ToastUtil.showToast(ImagesActivity.this, "正在上传...");
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        upLoadImg(smallBitmap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        handler.obtainMessage(ARequest.REQUEST_ERROR, e.toString()).sendToTarget();
                                    }
                                }
                            }).start();

                            loading.show();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void setData() {
        // With no URLs nothing is set, so the caller receives the default cancelled result.
        if (urls == null || urls.size() == 0) return;
        Intent data = new Intent();
        data.putStringArrayListExtra("data", urls);
        setResult(RESULT_OK, data);
    }

    /**
     * The request blocks, so it must run off the main thread. It builds a multipart POST with the
     * fixed controlCode, the type as imgBelong and the bitmap as a file part.
     */
    private void upLoadImg(Bitmap bitmap) throws Exception {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost postRequest = new HttpPost(ARequest.getUrl() + "common/uploadimg");

        MultipartEntity reqEntity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);

        /**传参数、绑定参数之类的*/
        reqEntity.addPart("controlCode",
                new StringBody("uploadimg"));
        reqEntity.addPart("imgBelong", new StringBody(type));
        /**压缩图片*/
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The image is sent as quality-75 JPEG bytes under a fixed filename.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
        byte[] data = bos.toByteArray();
        ByteArrayBody bab = new ByteArrayBody(data, "kfc.jpg");

        reqEntity.addPart("file", bab);
        postRequest.setEntity(reqEntity);
        HttpResponse response = httpClient.execute(postRequest);

        // 通知主线程更新
        final Message msg = handler.obtainMessage();
        // Status 200 with ok true gives a parsed BaseBean (REQUEST_SUCCESS), and ok false gives
        // the server message (REQUEST_FAIL). Any other status gives the code as text
        // (REQUEST_ERROR). Exceptions thrown here reach the caller's catch instead.
        if (response.getStatusLine().getStatusCode() == 200) {
            String result = EntityUtils.toString(response.getEntity());
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.getBoolean("ok")) {
                msg.what = ARequest.REQUEST_FAIL;
                msg.obj = jsonObject.getString("message");
            } else {
                msg.obj = JsonParser.parseJsonObject(BaseBean.class, result);
                msg.what = ARequest.REQUEST_SUCCESS;
            }
            msg.sendToTarget();
        } else {
            msg.what = ARequest.REQUEST_ERROR;
            msg.obj = response.getStatusLine().getStatusCode() + "";
            msg.sendToTarget();
        }
        bitmap.recycle();
        httpClient.getConnectionManager().shutdown();
    }

    public static void gotoImagsActivity(Fragment fragment, String title, String type, boolean isUpload, ArrayList<String> data) {
        Intent intent = new Intent(fragment.getActivity(), ImagesActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("isUpload", isUpload);
        if (data != null) {
            intent.putStringArrayListExtra("urls", data);
        }
        // The type string doubles as the request code, so the calling fragment's onActivityResult
        // can tell which image set came back; a non-numeric type throws NumberFormatException
        // here.
        fragment.startActivityForResult(intent, Integer.parseInt(type));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Same prompt as the title back button. In that case the key is not passed to the
        // superclass, so the dialog's buttons decide whether the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && isUpload && urls.size() > 0) {
            DialogUtil.showAlertDialog(this, "提示", "图片还未保存，是否保存后返回？", "保存", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setData();
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, true);
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }
}
