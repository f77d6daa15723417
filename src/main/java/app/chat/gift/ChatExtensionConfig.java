/*
 * Decides which plugin buttons the chat input bar shows for a conversation. getPluginModules takes
 * the default list, removes the file, image and sight plugins, then adds plugins back one at a
 * time based on the current User and switches in the app's VideoConfig. A switch counts as on only
 * when it is exactly the string "1". The gift plugin is appended last on every call, so it always
 * ends the list. With no logged-in user, only the image and sight switches can add plugins.
 */
package app.chat.gift;

import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.VideoConfig;

import app.config.AppConfigManager;

import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.sight.SightPlugin;

import java.util.List;
import java.util.ListIterator;

public class ChatExtensionConfig extends DefaultExtensionConfig {

    /**
     * Recomputed on each call while a user exists; when User.get() returns null they keep whatever
     * values the last call left.
     */
    private boolean isStarUser, isSigned, hasPaidFeatures;

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
        List<IPluginModule> pluginModuleList = super.getPluginModules(conversationType, targetId);
        // Removal goes through the ListIterator so entries can be dropped while the list is being
        // walked.
        ListIterator<IPluginModule> li = pluginModuleList.listIterator();
        while (li.hasNext()) {
            IPluginModule o = li.next();
            if (o instanceof FilePlugin) {
                li.remove();
            }
            if (o instanceof ImagePlugin) {
                li.remove();
            }
            if (o instanceof SightPlugin) {
                li.remove();
            }
        }

        //PaidAlbumPlugin(私照)
        User user = User.get();
        // VideoConfig may be null; every switch check below tests it first, so a missing config
        // just skips those plugins.
        VideoConfig videoConfig = AppConfigManager.getInstance().getVideoConfig();
        if (user != null) {
            UserInfo userInfoDetail = user.getUserInfoDetail();
            isStarUser = user.getStarLevel() > 0;
            isSigned = userInfoDetail != null && userInfoDetail.getUserOther().getIsSign() == 1;
            // Either qualification is enough, e.g. star level 0 with isSign 1 still gives true and
            // lets the paid-album switch decide.
            hasPaidFeatures = isStarUser || isSigned;
            if (hasPaidFeatures && videoConfig != null && videoConfig.getPaidAlbumSwitch().equals("1")) {
                pluginModuleList.add(new PaidAlbumPlugin());
            }
        }

        //ImagePlugin （图片）
        if (videoConfig != null && videoConfig.getiMChatPictureSwitch().equals("1")) {
            pluginModuleList.add(new ImagePlugin());
        }

        //SightPlugin（拍摄 有声相机）
        if (videoConfig != null && videoConfig.getiMChaPhotographSwitch().equals("1")) {
            pluginModuleList.add(new SightPlugin());
        }

        //LuckyGiftPluginModule(幸运礼物|自拍视频)
        if (user != null) {
            // The lucky-gift plugin needs both the user's isVdo flag equal to 1 and the fans-video
            // switch on.
            if (user.getIsVdo() == 1 && videoConfig != null && videoConfig.getiMChatOpenFansVdoListSwitch().equals("1")) {
                pluginModuleList.add(new LuckyGiftPluginModule());
            }
        }

        //VideoPluginModule（mclip视频）
        if (user != null) {
            if (user.getIsMclip() == 1 && videoConfig != null && videoConfig.getiMChatMclipVdoListSwitch().equals("1")) {
                pluginModuleList.add(new VideoPluginModule());
            }
        }
        // Added without any condition, after all switch-dependent plugins.
        pluginModuleList.add(new GiftPluginModule());
        return pluginModuleList;
    }

}
