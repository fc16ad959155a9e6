/*
 * Builds avatar image URLs under the configured avatar directory, using a stored file name when
 * one is given and a gender default otherwise.
 */
package app.avatar;

import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;

public class AvatarPathResolver {

    public final String getGenderAvatarPath(String genderCode) {
        // Only the exact code "female" picks the female image; null or any other value yields
        // male.png.
        if (genderCode != null && genderCode.equals("female")) {
            return App.getBaseUrl()
                    + ApiConfig.avatarDir + "/female.png";
        } else {
            return App.getBaseUrl()
                    + ApiConfig.avatarDir + "/male.png";
        }
    }

    public String getAvatarPath(String avatar, String gender_code) {
        // Both null and "" fall back to the gender image.
        if (avatar == null || avatar.equals("")) {
            return getGenderAvatarPath(gender_code);
        } else {
            return App.getBaseUrl()
                    + ApiConfig.avatarDir + "/" + avatar;
        }
    }
}
