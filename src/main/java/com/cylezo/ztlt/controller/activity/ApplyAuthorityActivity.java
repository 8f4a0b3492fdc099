/*
 * Shows the list of materials needed for a role request, lets the user attach a picture to each
 * entry, and submits them all in one post. initData sends request 3017, and its reply in mHandler
 * fills list and builds the adapter, so the submit button does nothing until that reply has been
 * parsed. Tapping a row's image stores its index in pos and its view in imgview, then opens a
 * popup. The camera or gallery result goes through a crop step that uses the shared temp.jpg and
 * comes back as request 2, which writes the encoded bitmap and a time-stamped name into list at
 * pos. body is filled partly in the 3017 reply and partly on submit, and the 3018 reply either
 * closes the screen or shows the server message.
 */
package com.cylezo.ztlt.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.ApplyAuthorityEntity;
import com.cylezo.ztlt.model.entity.project.ImageCache;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.image.MaBitmapUtil;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.custom.CanScrollListView;
import com.cylezo.ztlt.view.custom.HeadPortraitPopupWindow;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyAuthorityActivity extends BaseActivity {

    private QuickAdapter<ApplyAuthorityEntity> adapter;

    private List<ApplyAuthorityEntity> list;
    /**
     * Request parameters shared by the load reply and the submit click: the member account code is
     * put here when the 3017 reply is parsed, and the register fields are added on submit.
     */
    private MaRequestParams body;
    private TextView tvAccountCode;
    private Button btnCommitAudit;
    private HeadPortraitPopupWindow portraitPopupWindow;
    private CanScrollListView listView;
    /**
     * View of the row last tapped; request 2 sets the cropped picture on it directly, so the row
     * updates without refreshing the adapter.
     */
    private ImageView imgview;
    /**
     * Index into list of the entry last tapped, starting at 0; request 2 in onActivityResult
     * writes its picture data and name to this entry.
     */
    private int pos = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.ztlt_activity_application_authority);
        baseSetMainTitleText(getString(R.string.apply_authority));
        body = new MaRequestParams();
        // initView must have set listView before the 3017 reply reaches setAdapter.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);

    }

    private void initData() {
        ProgressUtil.showDialog(this, getString(R.string.being_loaded));
        MaRequestParams bodyparams2 = new MaRequestParams();
        bodyparams2.put("accountCode", App.getInstance().currentUser.pmCode);
        // Same role id that the submit click sends as registerEntity.roleIds.
        bodyparams2.put("roleId", "09");
        bodyparams2.put("memberType", App.getInstance().loginResponseEntity.getData().getInnerData().getAccountModel().getMemberType());
        // The reply comes back to mHandler with what 3017, where it is parsed into list.
        PortalInterface.callPost(this, Constants.Url.QueryApplyRole, bodyparams2, mHandler, 3017);
    }

    public void initView() {
        baseSetReturnBtnListener(true);
        tvAccountCode = (TextView) findViewById(R.id.tv_account_code);
        tvAccountCode.setText(App.getInstance().currentUser.pmCode);
        btnCommitAudit = (Button) findViewById(R.id.btn_commit_audit);
        ButtonSelector.setSelector(this, btnCommitAudit, true);
        btnCommitAudit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the 3017 reply has been parsed, list is null and a tap does nothing.
                if (list == null) {
                    return;
                }
                body.put("registerEntity.account.pmCode", App.getInstance().currentUser.pmCode);
                body.put("registerEntity.roleIds", "09");
                // Each entry becomes an indexed group, e.g. entry 0 gives
                // registerEntity.files[0].downloadCode, .fileName and .remark, holding the encoded
                // picture, the time-stamped name set in onActivityResult and the entry's display
                // name.
                for (int i = 0; i < list.size(); i++) {
                    body.put("registerEntity.files" + "[" + i + "]" + ".downloadCode", list.get(i).getDownloadCode());
                    body.put("registerEntity.files" + "[" + i + "]" + ".fileName", list.get(i).getFileNameAfterUpload());
                    body.put("registerEntity.files" + "[" + i + "]" + ".remark", list.get(i).getFileName());
                }
                PortalInterface.callPost(ApplyAuthorityActivity.this, Constants.Url.InsertApplyRole, body, mHandler, 3018);
            }
        });
        listView = (CanScrollListView) findViewById(R.id.lv_apply_authority);
    }

    private void setAdapter() {
        adapter = new QuickAdapter<ApplyAuthorityEntity>(this, R.layout.ztlt_lv_item_application_authority, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ApplyAuthorityEntity item) {
                helper.setText(R.id.tv_title, item.getFileName());
                final ImageView imageView = (ImageView) helper.getView(R.id.iv_pic);
                // Entries with no picture data show the add-picture placeholder; otherwise the
                // string in downloadCode is turned back into a bitmap through base64ToBitmap.
                if (StringUtils.isEmpty(item.getDownloadCode())) {
                    Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_pic);
                    imageView.setImageBitmap(icon);
                } else {
                    Bitmap thisBitmap = MaBitmapUtil.base64ToBitmap(item.getDownloadCode());
                    imageView.setImageBitmap(thisBitmap);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finds the tapped entry's index by comparing jobId values as strings;
                        // with duplicate jobIds the last match wins, and if none matches pos keeps
                        // its earlier value.
                        for (int i = 0; i < list.size(); i++) {
                            if (StringUtils.equals("" + item.getJobId(), "" + list.get(i).getJobId())) {
                                pos = i;
                            }
                        }
                        // The popup shows the entry's current picture; the view stored next is the
                        // one request 2 updates.
                        updateImg(item.getDownloadCode());
                        imgview = (ImageView) v;

                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Handles both server replies: 3017 carries the material list and 3018 the submit result.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 3017:
                    try {
                        // The payload is nested twice under "data". A missing key throws, is
                        // logged and closes the progress dialog.
                        JSONObject data = new JSONObject((String) msg.obj).getJSONObject("data").getJSONObject("data");
                        JSONObject account = data.getJSONObject("memberInfo").getJSONObject("account");
                        // The account's memberType value is stored under
                        // registerEntity.member.accountCode and is sent later with the submit.
                        body.put("registerEntity.member.accountCode", account.getString("memberType"));
                        JSONArray third = data.getJSONObject("credentialsInfo").getJSONArray("materials");
                        // The materials array is converted by Gson into entities, and the adapter
                        // is built only after list has been set.
                        list = (List<ApplyAuthorityEntity>) MaJsonUtil.fromJson(third.toString(), new TypeToken<List<ApplyAuthorityEntity>>() {
                        });
                        ProgressUtil.closeDialog();
                        setAdapter();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ProgressUtil.closeDialog();
                    }
                    break;

                case 3018:
                    // A null reply is ignored; when result is true the screen closes, and when it
                    // is false the server's msg text is shown.
                    if (msg.obj != null) {
                        try {
                            JSONObject first = new JSONObject((String) msg.obj).getJSONObject("data");
                            if (first.getBoolean("result")) {
                                finish();
                            } else {
                                Toast.makeText(ApplyAuthorityActivity.this, first.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Last cropped picture, set by request 2; the local variable in updateImg shadows it.
     */
    private Bitmap bitmap;

    /**
     * Decodes the entry's current picture data, builds a new popup around it and shows it at the
     * bottom centre of the screen's root layout.
     */
    private void updateImg(String pic) {
        Bitmap bitmap = MaBitmapUtil.base64ToBitmap(pic);
        initBottom(bitmap);
        portraitPopupWindow.showAtLocation((View) findViewById(R.id.llyt_apply_authority), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initBottom(Bitmap bitmap) {

        // A new popup is built on each tap. Its listener dismisses it first and then starts the
        // camera as request 0, which writes temp.jpg in the disk cache dir, or the gallery picker
        // as request 1.
        portraitPopupWindow = new HeadPortraitPopupWindow(ApplyAuthorityActivity.this, new View.OnClickListener() {
            public void onClick(View v) {
                if (portraitPopupWindow != null) {
                    portraitPopupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageCache.getDiskCacheDir(ApplyAuthorityActivity.this), "temp.jpg")));
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.btn_pick_photo:
                        Intent intent1 = new Intent(Intent.ACTION_PICK);
                        intent1.setType("image/*");
                        startActivityForResult(intent1, 1);
                        break;
                    default:
                        break;
                }
            }
        }, bitmap);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is dropped, and the entry stays unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request 0: the camera has written temp.jpg, which is handed to the crop step with
            // getTempUri() as output and request code 2.
            case 0:
                File f = new File(ImageCache.getDiskCacheDir(this), "temp.jpg");
                MaBitmapUtil.startPhotoZoom(this, Uri.fromFile(f), getTempUri(), 2);
                break;
            case 1:
                if (data != null) {

                    Uri uri = data.getData();
                    MaBitmapUtil.startPhotoZoom(this, uri, getTempUri(), 2);
                }
                break;
            // Request 2: loads the cropped temp file, reduces it with revitionImageSize and
            // corrects its rotation. Any exception leaves bitmap null, so the entry is left
            // unchanged.
            case 2:
                try {
                    String absolutelyPath = MaBitmapUtil.getImageAbsolutePath(this, getTempUri());
                    bitmap = MaBitmapUtil.revitionImageSize(absolutelyPath);
                    bitmap = MaBitmapUtil.reviewPicRotate(bitmap, absolutelyPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                if (bitmap == null) {
                    break;
                }
                list.get(pos).setDownloadCode(MaBitmapUtil.bitmaptoString(bitmap));
                imgview.setImageBitmap(bitmap);
                // The pattern yyyyMMddHHmmss gives a 14-digit time stamp, followed by .jpg.
                String picName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
                list.get(pos).setFileNameAfterUpload(picName);

                break;

        }
    }

    private Uri getTempUri() {
        Uri tempPhotoUri = Uri.fromFile(getTempFile());
        return tempPhotoUri;
    }

    /**
     * Returns temp.jpg in the disk cache dir and creates it first if it is absent; an IOException
     * is swallowed and the File is returned either way.
     */
    private File getTempFile() {
        File f = new File(ImageCache.getDiskCacheDir(ApplyAuthorityActivity.this), "temp.jpg");
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
        } catch (IOException e) {
        }
        return f;
    }
}
