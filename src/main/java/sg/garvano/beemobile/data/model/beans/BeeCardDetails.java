/*
 * Serializable result holder with a balance text, a status flag, a response message, an image
 * bitmap and a flag telling whether a captcha is required. Balance and status can only be written
 * here, while the captcha flag, image and message can also be read back.
 */
package sg.garvano.beemobile.data.model.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BeeCardDetails implements Serializable {
    private static final long serialVersionUID = -3473238934010955590L;

    private String accountBalance;
    /**
     * Stays false until setCaptchaRequired(true) is called.
     */
    private boolean captchaRequired;
    private boolean cardStatus;
    private Bitmap imageContent;
    private String responseMessage;

    public BeeCardDetails(){

    }

    public boolean isCaptchaRequired() {
        return captchaRequired;
    }

    public Bitmap getImageContent() {
        return imageContent;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setCaptchaRequired(boolean captchaRequired) {
        this.captchaRequired = captchaRequired;
    }

    public void setCardStatus(boolean cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setImageContent(Bitmap bitmap) {
        this.imageContent = bitmap;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }



}
