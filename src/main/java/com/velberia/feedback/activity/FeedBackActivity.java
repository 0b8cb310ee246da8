package com.velberia.feedback.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.FeedBackBitmapItemBinding;
import com.velberia.databinding.NewFeedBackActivityBinding;
import com.velberia.feedback.bean.FeedBackModelBean;
import com.velberia.feedback.fragment.FeedBackStyleSeetingFragment;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The feedback form ("/feedback/commit"): feedback type, the module it is about (preset by the
 * "feedback_module_id" extra), text, contact and up to MAX_IMAGE pictures, posted as one job.
 */
public class FeedBackActivity extends BaseActivity {

    private static final String FEEDBACK_COMMIT_URL = UrlConst.REFINE_URL + "/job/commit";
    private static final int REQUEST_PICK_IMAGE = 1001;
    private static final int MAX_IMAGE = 3;

    private NewFeedBackActivityBinding binding;
    private final ArrayList<FeedBackModelBean> styleList = new ArrayList<>();
    private final ArrayList<FeedBackModelBean> moduleList = new ArrayList<>();
    private int stylePos = 0;
    private int modulePos = 0;
    private final List<String> imagePaths = new ArrayList<>();
    private ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.new_feed_back_activity);
        binding.inc.setTitle(this, "意见反馈");
        initChoices();
        String custom = getIntent().getStringExtra("topic_custom_content");
        if (!TextUtils.isEmpty(custom)) {
            binding.feedBackContantTv.setText(custom);
        }
        binding.feedBackStyleTv.setTitleAndDes("反馈类型", styleList.get(stylePos).getDes());
        binding.feedBackModelTv.setTitleAndDes("反馈模块", moduleList.get(modulePos).getDes());
        binding.feedBackStyleTv.setOnClickListener(v -> pick(styleList, "反馈类型", stylePos, (model, pos) -> {
            stylePos = pos;
            binding.feedBackStyleTv.setDes(model.getDes());
        }));
        binding.feedBackModelTv.setOnClickListener(v -> pick(moduleList, "反馈模块", modulePos, (model, pos) -> {
            modulePos = pos;
            binding.feedBackModelTv.setDes(model.getDes());
        }));
        imageAdapter = new ImageAdapter();
        binding.rvImage.setLayoutManager(new GridLayoutManager(this, MAX_IMAGE + 1));
        binding.rvImage.setAdapter(imageAdapter);
        updateImageCount();
        binding.submitBtn.setOnClickListener(v -> submit());
        binding.btnLookMyFeed.setOnClickListener(v -> {
            startActivity(new Intent(this, FeedbackMyActivity.class));
            finish();
        });
        binding.feedBackResultLl.setVisibility(View.GONE);
        binding.feedBackSubmitRl.setVisibility(View.VISIBLE);
    }

    private void initChoices() {
        styleList.add(new FeedBackModelBean(1, "功能异常"));
        styleList.add(new FeedBackModelBean(2, "内容错误"));
        styleList.add(new FeedBackModelBean(3, "产品建议"));
        styleList.add(new FeedBackModelBean(4, "其他"));

        moduleList.add(new FeedBackModelBean(0, "其他"));
        moduleList.add(new FeedBackModelBean(8, "写作"));
        moduleList.add(new FeedBackModelBean(10, "AI"));
        moduleList.add(new FeedBackModelBean(12, "语音翻译"));
        moduleList.add(new FeedBackModelBean(14, "同声传译"));
        moduleList.add(new FeedBackModelBean(15, "文档翻译"));
        moduleList.add(new FeedBackModelBean(16, "单词练习"));
        int moduleId = getIntent().getIntExtra("feedback_module_id", 0);
        for (int i = 0; i < moduleList.size(); i++) {
            if (moduleList.get(i).getId() == moduleId) {
                modulePos = i;
                return;
            }
        }
        // A module this list does not name is still sent as given.
        moduleList.add(new FeedBackModelBean(moduleId, "当前功能"));
        modulePos = moduleList.size() - 1;
    }

    private void pick(ArrayList<FeedBackModelBean> list, String title, int selected,
                      FeedBackStyleSeetingFragment.OnDismissCallback callback) {
        FeedBackStyleSeetingFragment fragment = new FeedBackStyleSeetingFragment(list, title, selected);
        fragment.setDismissCallback(callback);
        fragment.show(getSupportFragmentManager());
    }

    private void updateImageCount() {
        binding.imageCountTv.setTitle("上传图片（" + imagePaths.size() + "/" + MAX_IMAGE + "）");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copyToCache(data.getData());
            if (path == null) {
                KToast.show(this, "图片读取失败");
                return;
            }
            imagePaths.add(path);
            imageAdapter.notifyDataSetChanged();
            updateImageCount();
        }
    }

    /**
     * Re-encodes the picked picture as a JPEG in the bitmap cache; returns null when it cannot be
     * read.
     */
    private String copyToCache(Uri uri) {
        File dir = new File(Const.BITMAP_CACHE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = Const.BITMAP_CACHE + MD5Calculator.calculateMD5(uri.toString() + System.currentTimeMillis()) + ".jpg";
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(fileName)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            }
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void submit() {
        String content = binding.feedBackContantTv.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            KToast.show(this, "请输入反馈内容");
            return;
        }
        Map<String, String> params = Utils.getCommonParams(this);
        params.put("type", String.valueOf(styleList.get(stylePos).getId()));
        params.put("module", String.valueOf(moduleList.get(modulePos).getId()));
        params.put("content", content);
        params.put("contact", binding.feedBackContactTv.getText().toString().trim());
        params.put("key", "1000001");
        params.put("signature", Utils.getSignatureWithPath(params, FEEDBACK_COMMIT_URL, Crypto.getOxfordDownloadSecret()));
        PostFormBuilder builder = OkHttpUtils.post().url(FEEDBACK_COMMIT_URL).params(params);
        for (String path : imagePaths) {
            File file = new File(path);
            builder.addFile("file", file.getName(), file);
        }
        showProgressDialog();
        binding.submitBtn.setEnabled(false);
        builder.build().connTimeOut(60000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                binding.submitBtn.setEnabled(true);
                KToast.show(FeedBackActivity.this, "提交失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                binding.submitBtn.setEnabled(true);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("code", -1) == 0) {
                        binding.feedBackSubmitRl.setVisibility(View.GONE);
                        binding.submitBtn.setVisibility(View.GONE);
                        binding.feedBackResultLl.setVisibility(View.VISIBLE);
                        binding.tipsTv.setText("感谢您的反馈，我们会尽快处理");
                    } else {
                        KToast.show(FeedBackActivity.this, "提交失败，" + object.optString("msg"));
                    }
                } catch (Exception e) {
                    KToast.show(FeedBackActivity.this, "提交失败");
                }
            }
        });
    }

    /**
     * The chosen pictures, each with a remove button, then an add cell while fewer than
     * MAX_IMAGE are chosen.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final FeedBackBitmapItemBinding itemBinding;

            Holder(FeedBackBitmapItemBinding itemBinding) {
                super(itemBinding.getRoot());
                this.itemBinding = itemBinding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(FeedBackBitmapItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            if (position < imagePaths.size()) {
                holder.itemBinding.ivContent.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
                holder.itemBinding.ivClose.setVisibility(View.VISIBLE);
                holder.itemBinding.ivClose.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < imagePaths.size()) {
                        imagePaths.remove(pos);
                        notifyDataSetChanged();
                        updateImageCount();
                    }
                });
                holder.itemBinding.ivContent.setOnClickListener(null);
            } else {
                holder.itemBinding.ivContent.setImageResource(android.R.drawable.ic_input_add);
                holder.itemBinding.ivClose.setVisibility(View.GONE);
                holder.itemBinding.ivContent.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                });
            }
        }

        @Override
        public int getItemCount() {
            return imagePaths.size() < MAX_IMAGE ? imagePaths.size() + 1 : imagePaths.size();
        }
    }
}
