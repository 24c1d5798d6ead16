/*
 * Unlocks one Google Play Games achievement, chosen by its position in a fixed list of string
 * resources. Each resource holds the achievement ID that is passed to the achievements client for
 * the signed-in account.
 */
package com.garnorio.achievement;

import android.content.Context;

import com.digeam.smotw.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

public class Achievement {

    // 업적 unLock
    public static void unLock(Context context, GoogleSignInAccount account, int index) {
        // Order matters because callers pass an index into this array. Index 0 unlocks
        // achievement_2 and index 7 unlocks achievement_1_rank_lv5, so inserting or reordering
        // entries shifts every later index.
        int [] achievements= {
                R.string.achievement_2,
                R.string.achievement_3,
                R.string.achievement_7,
                R.string.achievement_15,
                R.string.achievement_30,
                R.string.achievement_50,
                R.string.achievement_100,

                R.string.achievement_1_rank_lv5,
                R.string.achievement_1_rank_lv10,
                R.string.achievement_1_rank_lv15,
                R.string.achievement_1_rank_lv20,
                R.string.achievement_1_rank_lv25,
                R.string.achievement_1_rank_lv30,

                R.string.achievement_100_2,
                R.string.achievement_300,
                R.string.achievement_500,
                R.string.achievement_1000,
                R.string.achievement_2000,
                R.string.achievement_3000,
                R.string.achievement_4000,
                R.string.achievement_5000,
        };
        // The array has 21 entries, so any index outside 0 to 20 returns silently and unlocks
        // nothing.
        if((index < 0) || (index >= achievements.length)) return;

        // With no signed-in account, nothing is unlocked and no error is reported.
        if(account != null) {
            Games.getAchievementsClient(
                    context, account).unlock(context.getString(achievements[index]));
        }
    }
}
