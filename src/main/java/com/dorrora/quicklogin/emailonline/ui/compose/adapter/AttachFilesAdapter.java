/*
 * Lists attachments as cards, each with a thumbnail, name and size. An image attachment with a
 * local copy gets the image layout and its name hidden; every other entry gets the file layout.
 * findLocalPath searches several places in turn, and bind writes its result onto the attachment,
 * so thumbnail loading then reads that path. Taps on the card and on the delete button go to the
 * listener. getSummaryText builds a line giving the count and the total size.
 */
package com.dorrora.quicklogin.emailonline.ui.compose.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrora.quicklogin.emailonline.R;
import com.dorrora.quicklogin.emailonline.data.entity.EmailAttachmentFile;
import com.dorrora.quicklogin.emailonline.helpers.FileUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyTextUtils;
import com.dorrora.quicklogin.emailonline.helpers.MyViewUtils;
import com.dorrora.quicklogin.emailonline.utils.EmailSharedPreference;

import java.io.File;
import java.util.ArrayList;

public class AttachFilesAdapter extends RecyclerView.Adapter<AttachFilesAdapter.MyViewHolder> {
    private final String tag = "AttachFilesAdapter";

    private Context context;
    /**
     * Raw list expected to hold only EmailAttachmentFile objects, since every access casts to that
     * type.
     */
    private ArrayList files;
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder gives any type other than
     * viewTypeFile the image layout.
     */
    private int viewTypeFile = 1;
    private int viewTypeImage = 2;
    private ItfAttachFilesListener listener;

    public AttachFilesAdapter(Context context, ArrayList files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getItemViewType(int position) {
        // Requires both an image name and an existing local copy, so an image with no copy found
        // still gets the file layout. bind uses the same test to hide the name on exactly these
        // rows.
        if (FileUtils.isImage(((EmailAttachmentFile) files.get(position)).getName()) && !TextUtils.isEmpty(findLocalPath((EmailAttachmentFile) files.get(position))))
            return viewTypeImage;
        return viewTypeFile;
    }

    public long getTotalSize() {
        // Adds up each attachment's getSize; sizes 1200 and 800 give 2000, which getSummaryText
        // then formats.
        long size = 0;
        for (EmailAttachmentFile file: (ArrayList<EmailAttachmentFile>)files)
            size += file.getSize();
        return size;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == viewTypeFile)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_file, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_image, parent, false);
        return new MyViewHolder(view);
    }

    public String getSummaryText() {
        // Zero or one file uses R.string.file, and two or more use R.string.files.
        String textRes = context.getString(files.size() < 2 ? R.string.file : R.string.files);
        return MyTextUtils.format(files.size(), textRes, FileUtils.formatSize(getTotalSize()));
    }

    // Returns the first existing local copy of the attachment, or "" if none is found
    public String findLocalPath(EmailAttachmentFile file) {
        // The path already recorded on the attachment is used first, but only if that file still
        // exists on disk.
        String localPath = file.getPathDownloaded();         if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) return localPath;

        // Next it tries the download directory with the attachment's local name.
        localPath = FileUtils.joinPath(FileUtils.getDownloadDirectory(), FileUtils.getLocalName(file));         if (new File(localPath).exists()) return localPath;

        // Then it tries a directory chosen from the attachment's name, with the same local name.
        localPath = FileUtils.joinPath(FileUtils.getDirectoryForFile(file.name), FileUtils.getLocalName(file));         if (new File(localPath).exists()) return localPath;

        // Last it tries a path saved in preferences under the attachment's key, checked for
        // emptiness before a File is built from it.
        String localPath2 = EmailSharedPreference.INSTANCE.getPathSaveAttachFile(FileUtils.getAttachmentKey(file));         if (!MyTextUtils.isEmpty(localPath2) && new File(localPath2).exists()) return localPath2;

        // Returns an empty string rather than null, so callers test the result with
        // TextUtils.isEmpty.
        return "";     }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind((EmailAttachmentFile) files.get(position));
    }

    public void setListener(ItfAttachFilesListener listener) {
        this.listener = listener;
    }

    /**
     * Used for both layouts, so each must contain the three bound views and both click targets, or
     * binding throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imvThumbnail)
        ImageView imvThumbnail;
        @BindView(R.id.tvFileName)
        TextView tvFileName;
        @BindView(R.id.tvFileSize)
        TextView tvFileSize;
        private EmailAttachmentFile file;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The local path is searched again on every bind, so a copy that appears or disappears
         * between binds shows up on the next bind.
         */
        private void bind(EmailAttachmentFile file) {
            this.file = file;
            if (TextUtils.isEmpty(file.getName()))
                tvFileName.setVisibility(View.GONE);
            else {
                // Image rows with a local copy show only the picture. The name text is set either
                // way.
                if (FileUtils.isImage(file.getName()) && !TextUtils.isEmpty(findLocalPath(file))
                )
                    tvFileName.setVisibility(View.GONE);
                else
                    tvFileName.setVisibility(View.VISIBLE);
                tvFileName.setText(file.getName());
            }
            // Writes the found path, or an empty string, onto the attachment object held in the
            // list before loadThumbnail, which reads it.
            file.setPathDownloaded(findLocalPath(file));             loadThumbnail(file);             tvFileSize.setText(FileUtils.formatSize(file.getSize()));
        }

        /**
         * Prefers a real preview from the local copy: the image itself, or a frame from a video.
         * If there is no copy, or no frame can be made, it picks an icon from the name or path
         * instead.
         */
        private void loadThumbnail(EmailAttachmentFile file) {
            if (!TextUtils.isEmpty(file.getPathDownloaded()))
                if (FileUtils.isImage(file.getPathDownloaded())) {
                    MyViewUtils.loadImage(context, file.getPathDownloaded(), imvThumbnail);
                    return;
                } else if (FileUtils.isVideo(file.getPathDownloaded())) {
                    // MINI_KIND asks for a small thumbnail. A null result falls through to the
                    // icon choice below.
                    Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(file.getPathDownloaded(), MediaStore.Images.Thumbnails.MINI_KIND);
                    if (thumbnail != null) {
                        imvThumbnail.setImageBitmap(thumbnail);
                        return;
                    }
                }

            // Uses the downloaded path when it is not null, otherwise the attachment's own path;
            // the checks below test both the name and this path.
            String filePath = file.getPathDownloaded() == null ? file.path : file.getPathDownloaded();

            // Checks run in order and the first match wins. For example, a name ending in docx
            // that FileUtils counts as neither image nor video reaches the word icon. The
            // spreadsheet checks look only at the name.
            if (MyTextUtils.isEmpty(file.getName()) && MyTextUtils.isEmpty(filePath)
            )
                imvThumbnail.setImageResource(R.drawable.thumbnail_gen);
            else if (FileUtils.isImage(file.getName()) || FileUtils.isImage(filePath))
                imvThumbnail.setImageResource(R.drawable.thumbnail_image);
            else if (file.getName().endsWith("apk") || (!TextUtils.isEmpty(filePath) && filePath.endsWith("apk")))
                imvThumbnail.setImageResource(R.drawable.thumbnail_android);
            else if (file.getName().endsWith("html") || (!TextUtils.isEmpty(filePath) && filePath.endsWith("html")))
                imvThumbnail.setImageResource(R.drawable.thumbnail_gen);
            else if (FileUtils.isVideo(file.getName()) || FileUtils.isVideo(filePath))
                imvThumbnail.setImageResource(R.drawable.thumbnail_video);
            else if (file.getName().endsWith("xls") || file.getName().endsWith("xlsx"))
                imvThumbnail.setImageResource(R.drawable.thumbnail_excel);
            else if (file.getName().endsWith("doc") || file.getName().endsWith("docx"))
                imvThumbnail.setImageResource(R.drawable.thumbnail_word);
            else if (!TextUtils.isEmpty(filePath) && (filePath.endsWith("doc") || filePath.endsWith("docx")))
                imvThumbnail.setImageResource(R.drawable.thumbnail_word);
            else
                imvThumbnail.setImageResource(R.drawable.thumbnail_gen);
        }

        @OnClick
        void onClick(View view) {
            // The view id decides between delete and select; clicks from any other id do nothing.
            switch (view.getId()) {
                case R.id.btnDelete:
                    if (listener != null)
                        listener.onFileDeleted(file);
                    break;
                case R.id.cvContainer:
                    if (listener != null)
                        listener.onFileSelected(file);
                    break;
            }
        }
    }

    /**
     * Receives taps on an attachment card and on its delete button.
     */
    public interface ItfAttachFilesListener {
        void onFileSelected(EmailAttachmentFile file);

        void onFileDeleted(EmailAttachmentFile file);
    }
}
