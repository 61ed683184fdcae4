/*
 * Shows a received mail's attachments in a RecyclerView and chooses, for each row, between a plain
 * file layout and an image preview layout. The row type and the holder's binding both call
 * findLocalPath, which looks on disk for a saved copy. Binding stores the path it finds on the
 * attachment, then picks a thumbnail from that path or from the file name. Clicks on a row's
 * delete button are forwarded to the listener given through setListener.
 */
package com.dorrora.quicklogin.emailonline.ui.detail.view.adapter;

import android.content.Context;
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
import java.util.List;

public class AttachFilesReceiveAdapter extends RecyclerView.Adapter<AttachFilesReceiveAdapter.MyViewHolder> {
    private final String logTag = "AttachFilesAdapter";
    private final Context context;
    /**
     * This is a raw List, and every element is cast to EmailAttachmentFile, so any other element
     * type throws ClassCastException on bind or on type lookup.
     */
    private final List attachFiles;
    private final int viewTypeNormal = 1;
    private final int viewTypePreview = 2;
    private ItfAttachFileReceiveListener listener;

    public AttachFilesReceiveAdapter(Context context, List attachFiles) {
        this.context = context;
        this.attachFiles = attachFiles;
    }

    @Override
    public AttachFilesReceiveAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        // Any type other than viewTypeNormal gets the image layout. getItemViewType only ever
        // returns the two declared values.
        if (viewType == viewTypeNormal) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_attach_file, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_attach_image, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    // Looks for an already saved copy of the attachment; returns "" if none exists
    public String findLocalPath(EmailAttachmentFile file) {
        // The locations are checked in order: the shared download folder, then a folder derived
        // from the attachment name, then a path saved in preferences under the attachment key. The
        // first path that exists on disk is returned.
        String path = FileUtils.buildPath(FileUtils.getDownloadDir(), FileUtils.getFileName(file));
        File pathFile = new File(path);
        if (pathFile.exists()) {
            return path;
        } else {
            path = FileUtils.buildPath(FileUtils.getAttachDir(file.getName()), FileUtils.getFileName(file));
            pathFile = new File(path);
            if (pathFile.exists()) {
                return path;
            } else {
                path = EmailSharedPreference.INSTANCE.getPathSaveAttachFile(FileUtils.getAttachKey(file));
                // A stored path is used only if it is non-empty and still present on disk, so a
                // file deleted since it was saved falls through to the empty result.
                if (!MyTextUtils.isEmpty(path)) {
                    pathFile = new File(path);
                    if (pathFile.exists()) {
                        return path;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return attachFiles != null ? attachFiles.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The preview type is used only for an image name that also has a saved copy. An image
        // name with no copy on disk gets the normal layout. Each call reruns the disk checks.
        if (FileUtils.isImage(((EmailAttachmentFile) attachFiles.get(position)).getName())
                && !TextUtils.isEmpty(findLocalPath(((EmailAttachmentFile) attachFiles.get(position))))) {
            return viewTypePreview;
        } else {
            return viewTypeNormal;
        }
    }

    @Override
    public void onBindViewHolder(AttachFilesReceiveAdapter.MyViewHolder holder, int position) {
        holder.bindFile((EmailAttachmentFile) attachFiles.get(position));
    }

    public void setListener(ItfAttachFileReceiveListener listener) {
        this.listener = listener;
    }


    public interface ItfAttachFileReceiveListener {
        void onAttachClick(EmailAttachmentFile emailAttachmentFile);
    }

    /**
     * This is an inner class, so it reads the adapter's context and listener directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imvThumbnail)
        ImageView imvThumbnail;

        @BindView(R.id.tvFileName)
        TextView tvFileName;

        @BindView(R.id.tvFileSize)
        TextView tvFileSize;

        /**
         * Holds the last item bound to this holder. onClick hands it to the listener, and
         * rebinding when the row is recycled replaces it.
         */
        private EmailAttachmentFile file;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindFile(EmailAttachmentFile fileItem) {
            this.file = fileItem;

            // With an empty name, only the name line is hidden; the size and thumbnail are still
            // bound.
            if (TextUtils.isEmpty(fileItem.getName())) {
                tvFileName.setVisibility(View.GONE);
            } else {

                // Mirrors getItemViewType: rows shown with the image preview layout hide the file
                // name.
                if (FileUtils.isImage(fileItem.getName())
                        && !TextUtils.isEmpty(findLocalPath(fileItem))) {
                    tvFileName.setVisibility(View.GONE);
                } else {
                    tvFileName.setVisibility(View.VISIBLE);
                }

                tvFileName.setText(fileItem.getName());
            }

            tvFileSize.setText(FileUtils.formatFileSize(fileItem.getSize()));

            // Writes into the shared list item, so the path found here is what bindThumbnail and
            // any later reader of the item see. An empty string means no saved copy was found.
            fileItem.setPathDownloaded(findLocalPath(fileItem));

            bindThumbnail(fileItem);
        }

        private void bindThumbnail(EmailAttachmentFile file) {
            // A saved image is loaded from disk, and a saved video gets a frame taken from the
            // file. Any other saved type, or no saved copy at all, falls through to an icon picked
            // by name.
            if (!TextUtils.isEmpty(file.getPathDownloaded())) {
                if (FileUtils.isImage(file.getPathDownloaded())) {
                    MyViewUtils.loadImage(context, file.getPathDownloaded(), imvThumbnail);
                    return;
                } else if (FileUtils.isVideo(file.getPathDownloaded())) {
                    imvThumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.getPathDownloaded(), MediaStore.Images.Thumbnails.MICRO_KIND));
                    return;
                }
            }

            if (MyTextUtils.isEmpty(file.getName())) {
                imvThumbnail.setImageResource(R.drawable.thumbnail_gen);
            } else if (FileUtils.isImage(file.getName())) {
                imvThumbnail.setImageResource(R.drawable.thumbnail_image);
            } else if (file.getName().endsWith("apk")) {
                imvThumbnail.setImageResource(R.drawable.thumbnail_android);
            } else if (file.getName().endsWith("html")) {
                imvThumbnail.setImageResource(R.drawable.thumbnail_gen);
            } else if (FileUtils.isVideo(file.getName())) {
                imvThumbnail.setImageResource(R.drawable.thumbnail_video);
            } else if (file.getName().endsWith("xls") || file.getName().endsWith("xlsx")) {
                imvThumbnail.setImageResource(R.drawable.thumbnail_excel);
            } else if (file.getName().endsWith("doc") || file.getName().endsWith("docx")) {
                imvThumbnail.setImageResource(R.drawable.thumbnail_word);
            } else {
                imvThumbnail.setImageResource(R.drawable.thumbnail_gen);
            }
        }

        @OnClick
        void onClick(View v) {
            // Only the delete button's clicks reach the listener, and only when a listener has
            // been set.
            if (v.getId() == R.id.btnDelete) {
                if (listener != null) {
                    listener.onAttachClick(file);
                }
            }
        }
    }
}
