/*
 * Follows the video screens from the dashboard: a YouTube channel to its list and an embedded
 * player, a Vimeo channel to a video's embed and back, and a live class in landscape and portrait
 * with its chat panel. videos opens the Videos tile and waits for the chosen sub-tile to show its
 * label. rows waits until a list has children. The last test cuts the list endpoints and checks
 * that each list screen dismisses its loading dialog.
 */
package com.online.psacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.activity.ChannelsActivity;
import com.online.psacademy.activity.LiveClassActivity;
import com.online.psacademy.activity.LiveClassPortraitActivity;
import com.online.psacademy.activity.TwitchChannelActivity;
import com.online.psacademy.activity.VideoActivity;
import com.online.psacademy.activity.VideosActivity;
import com.online.psacademy.activity.VimeoChannelsActivity;
import com.online.psacademy.activity.VimeoVideoActivity;
import com.online.psacademy.activity.VimeoVideosActivity;
import com.online.psacademy.drawer.DrawerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The video jobs (YouTube, Vimeo) from the Videos tile and the live classes from the Live Classes tile. */
public class VideoJobsTest extends AppRun {

    /** Dashboard → Videos → the tile that GetProfile shows (show_youtube / show_vimeo) with its name. */
    private static ChildFragment videos(int tile, String name) {
        // Logs in, opens the Videos tile and follows the fragment it starts.
        login().findViewById(R.id.layVideos).performClick();
        ChildFragment child = follow(ChildFragment.class);
        View shown = child.findViewById(tile);
        // Sub-tiles become visible only after the profile data arrives, so the test waits before
        // checking the label.
        until(() -> shown.getVisibility() == View.VISIBLE);
        assertTrue(text(shown).contains(name));
        return child;
    }

    /**
     * The same wait as StudyJobsTest.rows, so callers can read child rows at once.
     */
    private static RecyclerView rows(RecyclerView list) {
        until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void youtubeVideoPlaysTheChosenVideo() {
        videos(R.id.layoutMyVideos, "YouTube Lectures").findViewById(R.id.layMyVideos).performClick();
        ChannelsActivity channels = follow(ChannelsActivity.class);
        RecyclerView list = rows(channels.findViewById(R.id.channelsRecycleView));
        assertTrue(text(list).contains("Maths Lectures") && text(list).contains("General Knowledge"));

        list.getChildAt(0).performClick();
        VideosActivity videos = follow(VideosActivity.class);
        ListView videoList = videos.findViewById(R.id.videoList);
        // The videos are in a ListView; two children means both videos of the first channel are
        // bound.
        until(() -> videoList.getChildCount() == 2);
        assertTrue(text(videoList).contains("Percentages in 10 minutes\nShortcuts for percentage questions.\n"
                + "Ratio and proportion\nBasics with solved examples."));
        ImageView thumbnail = videoList.getChildAt(1).findViewById(R.id.video_image);
        // The test waits for the second row's thumbnail to load before clicking that row.
        until(() -> thumbnail.getDrawable() != null);

        videoList.getChildAt(1).performClick();
        VideoActivity video = follow(VideoActivity.class);
        WebView player = video.findViewById(R.id.webview);
        // The player loads an embed URL built from the video the click chose, the second row's.
        assertEquals("https://www.youtube.com/embed/yt-maths-102", shadowOf(player).getLastLoadedUrl());
    }

    @Test
    public void vimeoVideoShowsItsEmbedAndBackReturnsToTheChannelList() {
        videos(R.id.layoutVimeoVideos, "Recorded Classes").findViewById(R.id.layVimeoVideos).performClick();
        VimeoChannelsActivity channels = follow(VimeoChannelsActivity.class);
        RecyclerView list = rows(channels.findViewById(R.id.channelsRecycleView));
        assertTrue(text(list).contains("Maths") && text(list).contains("Reasoning"));

        list.getChildAt(0).performClick();
        VimeoVideosActivity videos = follow(VimeoVideosActivity.class);
        RecyclerView videoList = rows(videos.findViewById(R.id.videoRecycleView));
        assertTrue(text(videoList).contains("Algebra class 1"));

        videoList.getChildAt(0).performClick();
        VimeoVideoActivity video = follow(VimeoVideoActivity.class);
        assertTrue(screen(video).contains("Algebra class 1"));
        WebView player = video.findViewById(R.id.webview);
        // The Vimeo player is loaded as HTML data with an iframe, so the check reads the data
        // passed to loadDataWithBaseURL rather than a URL.
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data
                .contains("<iframe src=\"https://player.vimeo.com/video/76979871\""));

        // Back finishes only the player: no activity starts, and the video list stays open with
        // its rows.
        video.onBackPressed();
        assertTrue(video.isFinishing());
        assertNull(peekStarted());
        assertFalse(videos.isFinishing());
        assertTrue(text(videoList).contains("Algebra class 1"));
    }

    @Test
    public void liveClassShowsTheClassAndItsChatInBothOrientations() {
        DrawerActivity home = login();
        home.findViewById(R.id.layLiveClasses).performClick();
        TwitchChannelActivity channels = follow(TwitchChannelActivity.class);
        RecyclerView list = rows(channels.findViewById(R.id.channelsRecycleView));
        assertTrue(text(list).contains("Live: Reasoning"));

        list.getChildAt(0).performClick();
        LiveClassActivity live = follow(LiveClassActivity.class);
        assertTrue(screen(live).contains("Live: Reasoning"));
        // The page URL carries the channel id. The chat URL also carries the user name, centre and
        // admin flag, with the space in the name left unencoded.
        String page = "https://classes.example/myliveclass.php?c=ps_live_reasoning";
        String chat = "https://chat.classes.example/?username=Asha Verma&center=272&isadmin=false&channel=ps_live_reasoning";
        assertEquals(page, shadowOf((WebView) live.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertEquals(chat, shadowOf((WebView) live.findViewById(R.id.webviewchat)).getLastLoadedUrl());
        View chatPanel = live.findViewById(R.id.side_click);
        // The chat panel starts GONE, and the livechat menu item makes it visible.
        assertEquals(View.GONE, chatPanel.getVisibility());
        shadowOf(live).clickMenuItem(R.id.livechat);
        assertEquals(View.VISIBLE, chatPanel.getVisibility());

        // The live menu item starts the portrait activity, which must load the same page URL.
        shadowOf(live).clickMenuItem(R.id.live);
        LiveClassPortraitActivity portrait = follow(LiveClassPortraitActivity.class);
        assertTrue(screen(portrait).contains("Live: Reasoning"));
        assertEquals(page, shadowOf((WebView) portrait.findViewById(R.id.mWebView)).getLastLoadedUrl());
        WebView portraitChat = portrait.findViewById(R.id.webviewchat);
        // The portrait chat loads after the page, so the test waits for its URL instead of
        // asserting it at once.
        until(() -> chat.equals(shadowOf(portraitChat).getLastLoadedUrl()));
        shadowOf(portrait).clickMenuItem(R.id.livechat);
        assertEquals(View.VISIBLE, portrait.findViewById(R.id.side_click).getVisibility());
    }

    @Test
    public void videoListsCloseTheirLoadingDialogWhenTheNetworkFails() {
        login();
        // One path for each of the five list screens below, all cut before the first screen opens.
        UNREACHABLE.addAll(List.of("/api/GetYoutubeChannels", "/api/GetVideos", "/api/GetVimeoChannels",
                "/api/GetVimeoVideos", "/api/GetTwitchChannel"));
        for (Class<? extends Activity> screen : List.of(ChannelsActivity.class, VideosActivity.class,
                VimeoChannelsActivity.class, VimeoVideosActivity.class, TwitchChannelActivity.class)) {
            open(screen);
            // The dialog is captured right after opening, so each screen's wait is on its own
            // dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            until(() -> !loading.isShowing());
        }
    }
}
