package app.ui.handlers;

import com.velvirex.eduopus.app.StudyMaterialPage;

import d.j.c.v;
import d.j.c.x;

import app.navigation.AppUtils;

import o.P;

public class StudyMaterialLoadTask implements Runnable {

    public final StudyMaterialCallback owner;
    public final P response;

    public StudyMaterialLoadTask(StudyMaterialCallback owner, P response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (response.v()) {
                x jsonClient = new x();
                v jsonLoginObject = null;
                try {
                    jsonLoginObject = jsonClient.a(StudyMaterialPage.getUrl(owner.page)).h();
                } catch (Exception e) {
                    owner.page.showError("5001");
                }
                if (jsonLoginObject != null) {
                    String responseToken = AppUtils.getJsonString(jsonLoginObject, "token");
                    if (responseToken != null && responseToken.length() > 1) {
                        // store the new token and load the materials again
                        String tokenObject = AppUtils.getJsonString(jsonLoginObject, "token");
                        AppUtils.saveToken(owner.page.getBaseContext(), tokenObject);
                        owner.page.fetchMaterials();
                    } else {
                        owner.page.showError("5011");
                    }
                } else {
                    owner.page.showError("5001");
                }
            } else {
                owner.page.showError(AppUtils.getErrorMessage(owner.page.getBaseContext(), StudyMaterialPage.getUrl(owner.page)));
            }
        } catch (Exception e) {
            owner.page.showError("5002");
        }
    }

}
