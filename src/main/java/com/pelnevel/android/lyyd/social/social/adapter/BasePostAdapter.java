/*
 * Binds PostListEntity rows into the social_post_item layout for the circle's post lists. Each
 * bind fills author, time, content and a comment link labelled with the comment count, whose click
 * goes to the overridable onClickComment. The delete link shows only when a PostListView was given
 * and the post's operations contain "delete"; after a successful deletePost request the view gets
 * the post's id and removes the row itself. The constructor is protected, so only subclasses such
 * as MyPostAdapter, or code in this package, create one.
 */
package com.pelnevel.android.lyyd.social.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.social.AppResources;
import com.pelnevel.android.lyyd.social.social.api.SocialApi;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.contract.PostListView;

import java.util.List;

/**
 * Post rows shared by the circle's lists: author, time, text, a comment link and, for a post the
 * user may delete, a delete link that tells the list's view.
 */
public class BasePostAdapter extends ArrayAdapter<PostListEntity> {
    /**
     * Receives delete notices; may be null, which hides every delete link.
     */
    private final PostListView view;

    protected BasePostAdapter(Context context, PostListView view, List<PostListEntity> list) {
        super(context, AppResources.layout.social_post_item, list);
        this.view = view;
    }

    /**
     * By default the comment link opens the row as a tap on it does.
     */
    protected void onClickComment(PostListEntity entity, int position, ViewGroup parent) {
        ((AdapterView<?>) parent).performItemClick(null, position, position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Recycled rows are reused; every field and listener below is set again, so no row keeps
        // stale data or handlers.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(AppResources.layout.social_post_item, parent, false);
        }
        final PostListEntity entity = getItem(position);
        ((TextView) convertView.findViewById(AppResources.id.social_post_item_name)).setText(entity.getUserName());
        ((TextView) convertView.findViewById(AppResources.id.social_post_item_time)).setText(
                ("1".equals(entity.getIsTop()) ? "[置顶] " : "") + entity.getPublishTime());
        ((TextView) convertView.findViewById(AppResources.id.social_post_item_content)).setText(entity.getContent());
        TextView comment = convertView.findViewById(AppResources.id.social_post_item_comment);
        // The label is the comment string, a space and the count, e.g. the string followed by " 3"
        // for three comments.
        comment.setText(getContext().getString(AppResources.string.social_comment) + " " + entity.getCommentNum());
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default onClickComment casts parent to AdapterView and fires the row's item
                // click, so a subclass used outside an AdapterView must override it.
                onClickComment(entity, position, parent);
            }
        });
        View delete = convertView.findViewById(AppResources.id.social_post_item_delete);
        // Requiring a non-null view also keeps the delete handler below from reaching a null view,
        // since a GONE link can't be clicked.
        boolean deletable = view != null && entity.getOperationList() != null && entity.getOperationList().contains("delete");
        delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only success is handled; on failure the row stays and nothing is shown from
                // here.
                SocialApi.send("deletePost", SocialApi.params("id", entity.getId()), new DataRequest<String>(String.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                        // The adapter doesn't remove the entity; the view gets the id and must
                        // update the list.
                        view.onPostDeleted(entity.getId());
                    }
                });
            }
        });
        return convertView;
    }
}
