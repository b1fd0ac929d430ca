/*
 * Mirrors selected resource ids of the app's generated R class in nested classes named like R's
 * own, so circle code refers to AppResources.layout.x and similar instead of importing R. Every
 * value is read from R when the class is initialised. Names must match R's exactly, so adding a
 * resource means adding both the resource and a matching line here.
 */
package com.pelnevel.android.lyyd.social;

import com.pelnevel.android.report.mobile_campus.R;

/**
 * The school circle's resource ids, held from the app's R.
 */
public class AppResources {
    /**
     * Layouts the circle inflates: UserDetailActivity returns social_user_detail from getLayoutId,
     * and BasePostAdapter inflates social_post_item for every post row.
     */
    public static class layout {
        public static final int common_refresh_lv_rl_toolbar = R.layout.common_refresh_lv_rl_toolbar;
        public static final int common_refresh_lv_rl_sub = R.layout.common_refresh_lv_rl_sub;
        public static final int social_news_head = R.layout.social_news_head;
        public static final int social_friendship_user_item = R.layout.social_friendship_user_item;
        public static final int social_post_item = R.layout.social_post_item;
        public static final int social_post_detail = R.layout.social_post_detail;
        public static final int social_post_publish = R.layout.social_post_publish;
        public static final int social_read_detail = R.layout.social_read_detail;
        public static final int social_user_detail = R.layout.social_user_detail;
    }

    /**
     * View ids looked up inside those layouts: social_post_item ids belong to BasePostAdapter
     * rows, social_user_item ids to FriendshipUserListAdapter rows, and the plain social_user ids
     * to the UserDetailActivity screen.
     */
    public static class id {
        public static final int common_refresh_layout = R.id.common_refresh_layout;
        public static final int common_refresh_lv = R.id.common_refresh_lv;
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int topBtn = R.id.topBtn;
        public static final int common_single_lv_sub = R.id.common_single_lv_sub;
        public static final int id_stickynavlayout_innerscrollview = R.id.id_stickynavlayout_innerscrollview;
        public static final int read_container = R.id.read_container;
        public static final int social_news_head_more = R.id.social_news_head_more;
        public static final int social_news_head_iv = R.id.social_news_head_iv;
        public static final int social_news_head_title = R.id.social_news_head_title;
        public static final int social_news_head_time = R.id.social_news_head_time;
        public static final int social_news_head_read_num = R.id.social_news_head_read_num;
        public static final int social_post_item_name = R.id.social_post_item_name;
        public static final int social_post_item_time = R.id.social_post_item_time;
        public static final int social_post_item_content = R.id.social_post_item_content;
        public static final int social_post_item_comment = R.id.social_post_item_comment;
        public static final int social_post_item_delete = R.id.social_post_item_delete;
        public static final int social_user_item_name = R.id.social_user_item_name;
        public static final int social_user_item_follow = R.id.social_user_item_follow;
        public static final int social_detail_name = R.id.social_detail_name;
        public static final int social_detail_content = R.id.social_detail_content;
        public static final int social_detail_top = R.id.social_detail_top;
        public static final int social_detail_delete = R.id.social_detail_delete;
        public static final int social_detail_comments = R.id.social_detail_comments;
        public static final int social_detail_input = R.id.social_detail_input;
        public static final int social_detail_send = R.id.social_detail_send;
        public static final int social_publish_input = R.id.social_publish_input;
        public static final int social_read_web = R.id.social_read_web;
        public static final int social_user_name = R.id.social_user_name;
        public static final int social_user_follow = R.id.social_user_follow;
        public static final int social_user_note = R.id.social_user_note;
        public static final int social_user_note_save = R.id.social_user_note_save;
        public static final int social_user_posts = R.id.social_user_posts;
    }

    /**
     * String ids, resolved at use either through getString, as for the user screen title, or by
     * passing the id to TextView.setText, as for the follow and unfollow labels.
     */
    public static class string {
        public static final int scoial_new_news = R.string.scoial_new_news;
        public static final int my_follow = R.string.my_follow;
        public static final int follow_me = R.string.follow_me;
        public static final int detail = R.string.detail;
        public static final int no_user = R.string.no_user;
        public static final int no_more_data = R.string.no_more_data;
        public static final int my_post = R.string.my_post;
        public static final int my_posted = R.string.my_posted;
        public static final int empty_my_post = R.string.empty_my_post;
        public static final int social_read = R.string.social_read;
        public static final int social_post_detail = R.string.social_post_detail;
        public static final int social_publish = R.string.social_publish;
        public static final int social_comment = R.string.social_comment;
        public static final int social_message = R.string.social_message;
        public static final int social_follow = R.string.social_follow;
        public static final int social_unfollow = R.string.social_unfollow;
    }

    /**
     * A single colour, kept in its own nested class so the lookup path matches R's.
     */
    public static class color {
        public static final int divider_grey = R.color.divider_grey;
    }

    /**
     * A single drawable, kept in its own nested class for the same reason.
     */
    public static class drawable {
        public static final int nav_plus_btn = R.drawable.nav_plus_btn;
    }
}
