/*
 * Holds three untyped slots that different constructors fill in different ways. inflate stores the
 * contact layout's card root, its close button and its email text. Other constructors store a
 * LottieFrameInfo in root with a value in emailView, or store lists of mask path and opacity
 * animations. setParams fills the frame info held in root and returns emailView through getEmail.
 */
package ui.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.ck.AIChatbot.R;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.value.LottieFrameInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

public class ContactDeveloperBinding {
    public final Object root;
    public Object closeButton;
    public Object emailView;

    public ContactDeveloperBinding(Object root, Object closeButton, Object emailView){
        this.root = root;
        this.closeButton = closeButton;
        this.emailView = emailView;
    }

    public static ContactDeveloperBinding inflate(LayoutInflater inflater){
        // Inflated without a parent and not attached; the root view must be a CardView for the
        // cast below to succeed.
        View view = inflater.inflate(R.layout.contact_developer,null,false);
        // id records which lookup is under way, so the exception names the first missing view:
        // btn_cross if the button is absent, otherwise email.
        int id=R.id.btn_cross;
        AppCompatImageView button = (AppCompatImageView) ViewBindings.findChildViewById(view,R.id.btn_cross);
        if(button!=null) {
            id=R.id.email;
            TextView email=(TextView) ViewBindings.findChildViewById(view,R.id.email);
            if(email!=null)
                return new ContactDeveloperBinding((CardView) view, button, email);
        }
        // Reached only when a required child is missing; the message carries the full resource
        // name of its id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * params is ignored; the result is always emailView.
     */
    public Object getEmail(LottieFrameInfo params) {
        return emailView;
    }

    /**
     * The value is returned by every setParams call; closeButton stays null.
     */
    public ContactDeveloperBinding(Object value) {
        root = new LottieFrameInfo<>();
        emailView=value;
    }

    /**
     * emailView stays null, so setParams returns null.
     */
    public ContactDeveloperBinding() {
        root = new LottieFrameInfo<>();
    }

    /**
     * Each element of masks must be a Mask. Entry i of root holds its path animation and entry i
     * of closeButton holds its opacity animation.
     */
    public ContactDeveloperBinding(List masks) {
        // The masks list itself is kept in emailView, and both new lists are presized to its
        // length.
        emailView = masks;
        root = new ArrayList<ShapeKeyframeAnimation>(masks.size());
        closeButton = new ArrayList<Object>(masks.size());
        for (int i = 0; i < masks.size(); i++) {
            ((List<ShapeKeyframeAnimation>) root).add(new ShapeKeyframeAnimation(((Mask) masks.get(i)).getMaskPath().getKeyframes()));
            ((List<Object>) closeButton).add(((Mask) masks.get(i)).getOpacity().createAnimation());
        }
    }

    /**
     * Only valid when root is a LottieFrameInfo, as set by the no-argument and value constructors.
     * Otherwise the cast throws ClassCastException.
     */
    public final Object setParams(float startFrame, float endFrame, Object startValue, Object endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
        LottieFrameInfo frameInfo = (LottieFrameInfo) root;
        // The same LottieFrameInfo is overwritten on every call rather than replaced.
        frameInfo.set(startFrame, endFrame, startValue, endValue, linearProgress, interpolatedProgress, overallProgress);
        return getEmail(frameInfo);
    }
}
