/*
 * Drives the school-circle screens under Robolectric against a local school server, signed in with
 * a fresh session for one student. Each test builds the real activities, uses await until server
 * replies fill lists and views, and then taps through the screens. open and back work as a pair
 * through the started field, so a child screen's result goes back to the screen that started it.
 * The assertions depend on the server's seeded data: eleven rows in the first circle page, three
 * posts by the user and two followed users. Some tests edit server tables or the campus.server
 * property, and JUnit builds a new rule for each test method.
 */
package com.pelnevel.android.lyyd.social;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.api.UserProfileApi;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity.UserInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.social.friendship.FriendshipUserListActivity;
import com.pelnevel.android.lyyd.social.friendship.MyPostActivity;
import com.pelnevel.android.lyyd.social.friendship.UserDetailActivity;
import com.pelnevel.android.lyyd.social.social.SocialConfig;
import com.pelnevel.android.lyyd.social.social.entity.PostListEntity;
import com.pelnevel.android.lyyd.social.social.view.NewNewsActivity;
import com.pelnevel.android.lyyd.social.social.view.PostDetailActivity;
import com.pelnevel.android.lyyd.social.social.view.PostListFragment;
import com.pelnevel.android.lyyd.social.social.view.PostPublishActivity;
import com.pelnevel.android.lyyd.social.social.view.ReadActivity;
import com.pelnevel.android.lyyd.social.social.view.ReadDetailActivity;
import com.pelnevel.android.lyyd.social.social.view.SocialMessageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import com.pelnevel.android.report.mobile_campus.commond.CampusSettings;
import com.pelnevel.android.report.mobile_campus.module.MainActivity;

import campus.server.SchoolServer;
import campus.server.SchoolServerRule;

import static campus.server.SchoolServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The school circle against the stand-in server, signed in as the demo student.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * JUnit makes a new SocialTest instance, and so a new rule, for every test method, so table
     * edits and stop() calls do not carry into other tests.
     */
    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Before
    public void signIn() {
        // the app's circle URLs of an earlier test's server
        SocialConfig.setUrlBuilder(null);
        // Cleared for the same reason as the circle URLs, because it was also set for an earlier
        // test's server.
        UserProfileApi.setProfileUrlProvider(null);
        // This test's server issues the session key for user 20230001, and later assertions check
        // post owners and follow records against that id.
        UserInfoProvider.saveUser(JsonUtil.fromJson("{\"userId\":\"20230001\",\"userType\":\"1\",\"schoolId\":\"10001\",\"session_key\":\""
                + school.server.newSession("20230001") + "\"}", UserEntity.class));
    }

    /**
     * The circle, my-posts and user-list screens share this list id, so one lookup serves all of
     * them.
     */
    private static ListView list(Activity activity) {
        return activity.findViewById(AppResources.id.common_refresh_lv);
    }

    /**
     * The cast holds only for adapters whose items are PostListEntity, so the user lists read
     * their items as UserInfo instead.
     */
    private static PostListEntity row(ListView list, int position) {
        return (PostListEntity) list.getAdapter().getItem(position);
    }

    /**
     * open sets this field and back reads it; back replays this request's intent, so back must
     * follow the open of the same screen before another open replaces it.
     */
    private ShadowActivity.IntentForResult started;

    /** Starts the screen that the activity started for a result, as the user sees it. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Returns null when nothing was started for a result, and the next line then throws
        // instead of asserting.
        started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Builds the target with the caller's own intent so its extras reach the new screen; setup
        // drives it through create, start and resume.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private void back(Activity from, Activity finished) {
        // Replaying the original request intent lets the shadow match it to the pending request
        // and deliver the result to the starter's onActivityResult.
        shadowOf(from).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The shown text view whose text is the given one, or null. */
    private static android.view.View find(android.view.View view, String text) {
        // Hidden subtrees are skipped, so a hidden view with the same text never matches.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        // The large scroll makes the RecyclerView bind its later items, so their views exist as
        // children for the loop below to search.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // the feed shows its last section, the apps, once scrolled to the end
            view.scrollBy(0, 100000);
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The ViewGroup check sits in the loop condition, so leaves never enter the loop; the
        // depth-first walk returns the first match in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the app from its launcher intent, taps the named app on the given tab and opens the screen it starts. */
    private <T extends Activity> T openApp(int tab, String app, Class<T> type) throws Exception {
        // The flag is set before MainActivity is built, so its startup already sees a validated
        // device.
        CampusSettings.instance.setDeviceValidated(true);
        // Starts from the package's launcher intent so MainActivity opens the same way it does
        // from the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        main.findViewById(tab).performClick();
        // The named app shows up only after the tab's content loads asynchronously; find runs
        // again for the tap because the polled result is not kept.
        await(() -> find(main.getWindow().getDecorView(), app) != null);
        find(main.getWindow().getDecorView(), app).performClick();
        // The app starts its screen with a plain startActivity, not for a result, so this does not
        // go through open.
        Intent screen = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), screen.getComponent().getClassName());
        return Robolectric.buildActivity(type, screen).setup().get();
    }

    /**
     * Both the main tab and the message tab list the circle app; tab is the id of the tab view
     * that gets clicked.
     */
    private NewNewsActivity openCircle(int tab) throws Exception {
        return openApp(tab, "校园圈", NewNewsActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void appsTabsCircleShowsHeaderArticleAndPostsAndLoadsMore() throws Exception {
        NewNewsActivity news = openCircle(com.pelnevel.android.report.mobile_campus.AppResources.id.layoutMain);
        ListView list = list(news);
        // Eleven rows is the first load from the seeded data.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        // the article comes in its own reply, before or after the posts
        await(() -> "学校举行冬季运动会".equals(((TextView) news.findViewById(AppResources.id.social_news_head_title)).getText().toString()));
        assertEquals("毕业季合影留念", row(list, 1).getContent());
        // scrolling to the bottom loads the page after the last post
        list.setSelection(10);
        // The idle event fires inside the await so each poll tries again until the list has laid
        // out the selection; going from 11 to 14 rows means the next page added three.
        await(() -> {
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            return list.getAdapter().getCount() == 14;
        });
        assertEquals("图书馆三楼新开了自习区，环境很好", row(list, 13).getContent());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void messageTabsCircleReachesThePostsThroughTheAppsUrl() throws Exception {
        // Reaching the same eleven-row first page shows that the message tab's entry loads the
        // same posts.
        ListView list = list(openCircle(com.pelnevel.android.report.mobile_campus.AppResources.id.layoutMessage));
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
    }

    @Test
    public void moreOpensArticlesAndReadingTheHeaderArticleRaisesItsReadCount() throws Exception {
        NewNewsActivity news = Robolectric.buildActivity(NewNewsActivity.class).setup().get();
        TextView readCount = news.findViewById(AppResources.id.social_news_head_read_num);
        // The read count text has three spaces before its label, as the screen formats it.
        await(() -> "12   阅读".equals(readCount.getText().toString()));
        news.findViewById(AppResources.id.social_news_head_more).performClick();
        assertEquals(ReadActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        // The item click starts ReadDetailActivity for a result, while the ReadActivity started by
        // more is only checked by class and never built.
        shadowOf(list(news)).performItemClick(0);
        ReadDetailActivity article = open(news, ReadDetailActivity.class);
        // The article screen sets result code 100, and handing that result back raises the
        // header's count from 12 to 13.
        await(() -> shadowOf(article).getResultCode() == 100);
        back(news, article);
        assertEquals("13   阅读", readCount.getText().toString());
    }

    @Test
    public void postListTabIgnoresType2AndRemovesAPostDeletedInItsDetail() throws Exception {
        // A bare FragmentActivity hosts the tab by itself, so no circle activity takes part in
        // this test.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PostListFragment tab = new PostListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView list = host.findViewById(AppResources.id.common_single_lv_sub);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        // Row 1 is the type 2 post from the test name, and clicking it starts no screen.
        shadowOf(list).performItemClick(1);
        assertNull(shadowOf(host).getNextStartedActivity());
        shadowOf(list).performItemClick(5);
        PostDetailActivity detail = open(host, PostDetailActivity.class);
        // The tab opens the detail with a type extra of 0.
        assertEquals(0, started.intent.getIntExtra("type", -1));
        android.view.View delete = detail.findViewById(AppResources.id.social_detail_delete);
        await(() -> delete.getVisibility() == android.view.View.VISIBLE);
        delete.performClick();
        await(detail::isFinishing);
        back(host, detail);
        // The eleven rows lose the deleted post, which leaves ten, and the row after it moves up
        // to position 5.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("有人捡到一把蓝色雨伞吗", row(list, 5).getContent());
    }

    @Test
    public void publishedPostIsFirstRowAndDeletingItInDetailRemovesIt() throws Exception {
        NewNewsActivity news = Robolectric.buildActivity(NewNewsActivity.class).setup().get();
        ListView list = list(news);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        // The toolbar image button starts PostPublishActivity for a result.
        news.findViewById(R.id.toolBar_image_but).performClick();
        PostPublishActivity publish = open(news, PostPublishActivity.class);
        ((EditText) publish.findViewById(AppResources.id.social_publish_input)).setText("运动会一起加油");
        // The toolbar text button sends the post, and the test waits for the screen to finish
        // before it hands the result back.
        publish.findViewById(R.id.toolBar_text_but).performClick();
        await(publish::isFinishing);
        back(news, publish);
        // The new post shows at row 1, ahead of the post that was first before.
        await(() -> "运动会一起加油".equals(row(list, 1).getContent()));

        shadowOf(list).performItemClick(1);
        PostDetailActivity detail = open(news, PostDetailActivity.class);
        android.view.View delete = detail.findViewById(AppResources.id.social_detail_delete);
        await(() -> delete.getVisibility() == android.view.View.VISIBLE);
        delete.performClick();
        await(detail::isFinishing);
        back(news, detail);
        // After the delete, the post that was first before is back at row 1.
        assertEquals("毕业季合影留念", row(list, 1).getContent());
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void myPostsListOnlyTheUsersPostsAndOpenMessages() throws Exception {
        // user_id picks whose posts the screen lists; here it is the signed-in user.
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class,
                new Intent().putExtra("user_id", "20230001")).setup().get();
        ListView list = list(mine);
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("20230001", row(list, i).getUserId());
        }
        assertEquals("我发表的帖子", ((TextView) mine.findViewById(R.id.toolBar_title)).getText().toString());
        // the row's own delete link
        list.getAdapter().getView(0, null, list).findViewById(AppResources.id.social_post_item_delete).performClick();
        await(() -> list.getAdapter().getCount() == 2);
        // On this screen the toolbar text button opens the messages screen.
        mine.findViewById(R.id.toolBar_text_but).performClick();
        assertEquals(SocialMessageActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myPostsReloadedFromTheErrorOfAFailedNextPageShowTheFirstPageOnce() throws Exception {
        for (int i = 0; i < 7; i++) {
            // ten posts of the user: a full first page
            school.server.table("social_posts").getAsJsonArray().add(JsonParser.parseString("{\"id\":\"" + (20 + i)
                    + "\",\"userId\":\"20230001\",\"content\":\"打卡\",\"type\":\"1\",\"publishTime\":\"2026-12-20 09:00:00\",\"isTop\":\"0\"}"));
        }
        MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class,
                new Intent().putExtra("user_id", "20230001")).setup().get();
        ListView list = list(mine);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // the next page finds no server
        SchoolServer gone = SchoolServer.start();
        gone.stop();
        System.setProperty("campus.server", gone.baseUrl());
        list.setSelection(9);
        // Waits until row 9 is laid out as the last visible row, because the idle event loads more
        // only when the end of the list shows.
        await(() -> list.getLastVisiblePosition() == 9);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        MultiStateView state = mine.findViewById(AppResources.id.common_multi_state_view);
        await(() -> state.getViewState() == MultiStateView.ViewState.ERROR);

        // The property is restored before the retry tap; the count stays at ten, so the reload
        // shows the first page once and does not append it a second time.
        System.setProperty("campus.server", school.server.baseUrl());
        state.getView(MultiStateView.ViewState.ERROR).performClick();
        await(() -> state.getViewState() == MultiStateView.ViewState.CONTENT);
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void commentingInPostDetailAddsTheComment() throws Exception {
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("id", "12").putExtra("is_commetn", true)).setup().get();
        ListView comments = detail.findViewById(AppResources.id.social_detail_comments);
        // Post 12 has no comments in the seeded data, so the list starts empty.
        await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 0);
        ((EditText) detail.findViewById(AppResources.id.social_detail_input)).setText("我也想去");
        detail.findViewById(AppResources.id.social_detail_send).performClick();
        await(() -> comments.getAdapter().getCount() == 1);
        // Each comment item equals a string of the author's name, a full-width colon and the
        // comment text.
        assertEquals("张晓明：我也想去", comments.getAdapter().getItem(0));
    }

    /** Taps the row's user, taps follow or unfollow in the detail and goes back to the list. */
    private void toggleFollowInDetail(FriendshipUserListActivity users, int row) throws Exception {
        shadowOf(list(users)).performItemClick(row);
        UserDetailActivity detail = open(users, UserDetailActivity.class);
        TextView follow = detail.findViewById(AppResources.id.social_user_follow);
        // The follow label fills in once the detail has loaded; the text from before the tap is
        // kept so the await can see the label change.
        await(() -> follow.length() > 0);
        String before = follow.getText().toString();
        follow.performClick();
        await(() -> !before.equals(follow.getText().toString()));
        // Handing the detail's result back lets the list update or drop the row.
        back(users, detail);
    }

    private static String rowFollowText(ListView list, int row) {
        // A newly built row view shows the adapter's current data rather than a row that was laid
        // out earlier.
        View item = list.getAdapter().getView(row, null, list);
        return ((TextView) item.findViewById(AppResources.id.social_user_item_follow)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void unfollowingInUserDetailRemovesTheRowOfTheFollowingListEvenForAMutualFollower() throws Exception {
        FriendshipUserListActivity follows = openApp(com.pelnevel.android.report.mobile_campus.AppResources.id.layoutMain, "好友",
                FriendshipUserListActivity.class);
        ListView list = list(follows);
        await(() -> list.getAdapter() != null);
        // Two followed users, and the first one, T1001, is also a follower per the test name.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("T1001", ((UserInfo) list.getAdapter().getItem(0)).getUserId());
        // Each unfollow removes the row at position 0, so the second call removes the other user
        // and leaves none.
        toggleFollowInDetail(follows, 0);
        assertEquals(1, list.getAdapter().getCount());
        toggleFollowInDetail(follows, 0);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void followersListOpensFromItsAppAndFollowingBackOrUnfollowingUpdatesTheRow() throws Exception {
        FriendshipUserListActivity fans = openApp(com.pelnevel.android.report.mobile_campus.AppResources.id.layoutMain, "关注我的",
                FriendshipUserListActivity.class);
        ListView list = list(fans);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is already followed back and shows the unfollow label; row 1 is not followed and
        // shows the follow label.
        assertEquals("取消关注", rowFollowText(list, 0));
        assertEquals("关注", rowFollowText(list, 1));

        toggleFollowInDetail(fans, 0);
        toggleFollowInDetail(fans, 1);
        assertEquals("关注", rowFollowText(list, 0));
        assertEquals("取消关注", rowFollowText(list, 1));
        // The follow table is checked as JSON text: the user no longer follows T1001 and now
        // follows 20230003.
        String follows = school.server.table("social_follows").toString();
        assertFalse(follows.contains("{\"from\":\"20230001\",\"to\":\"T1001\"}"));
        assertTrue(follows.contains("{\"from\":\"20230001\",\"to\":\"20230003\"}"));
    }

    @Test
    public void withoutServerTheNewsShowsTheNetworkErrorPage() throws Exception {
        // With the server stopped before the activity starts, the first load fails and the state
        // view turns to ERROR.
        school.server.stop();
        NewNewsActivity news = Robolectric.buildActivity(NewNewsActivity.class).setup().get();
        MultiStateView state = news.findViewById(AppResources.id.common_multi_state_view);
        await(() -> state.getViewState() == MultiStateView.ViewState.ERROR);
    }
}
