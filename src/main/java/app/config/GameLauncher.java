package app.config;

import android.app.Activity;

import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Game;
import com.zalveren.miaolive.model.User;

import java.util.List;

import app.util.Navigator;
import app.util.TextFormatter;

/**
 * Opens a game of the app's game center (AppConfig's gameCenter) by its id: the game's page with the
 * user's query, in the room it is played from (0 outside a room, where the room's anchor and its
 * follow list are null); a game the config does not list opens nothing.
 */
public class GameLauncher {

    public static void openGameById(Activity activity, int gameId, int roomId, int anchorIdx, boolean inRoom,
                                    Anchor anchor, List<Anchor> anchors) {
        Game game = findGame(gameId);
        if (activity == null || game == null) {
            return;
        }
        User user = User.get();
        String url = game.getUrl();
        url += TextFormatter.buildAdParams(user.getIdx(), user.getPassword(), 0)
                + "&gameid=" + gameId + "&roomid=" + roomId + "&anchoridx=" + anchorIdx;
        Navigator.openWeb(activity, "web_game", game.getGameName(), url);
    }

    public static void openGame(Activity activity, int gameId, int roomId, int anchorIdx, boolean inRoom,
                                Anchor anchor, List<Anchor> anchors) {
        openGameById(activity, gameId, roomId, anchorIdx, inRoom, anchor, anchors);
    }

    private static Game findGame(int gameId) {
        List<Game> games = ConfigManager.getInstance().getGames();
        if (games != null) {
            for (Game game : games) {
                if (game.getGameId() == gameId) {
                    return game;
                }
            }
        }
        return null;
    }
}
