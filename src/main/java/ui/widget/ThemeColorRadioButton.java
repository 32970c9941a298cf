/*
 * Radio button whose context is wrapped in a Material theme overlay; it reads a button tint and a
 * theme-colors flag from the MaterialRadioButton attributes. If the flag is set and no tint exists
 * by the time the button attaches, it builds a four-state tint from the theme's activated,
 * onSurface and surface colors, caches that tint and applies it. setUseMaterialThemeColors
 * switches that tint on or off at any time.
 */
package ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.ck.AIChatbot.R;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import util.Utils;

/**
 * A radio button that can tint itself from theme colors when no explicit button tint is set.
 */
public final class ThemeColorRadioButton extends AppCompatRadioButton {
    /**
     * Rows line up by index with the colors built in getMaterialThemeColorsTintList.
     * ColorStateList uses the first matching row, and a negative attribute means that state is
     * absent.
     */
    public static final int[][] stateColorSets =
            new int[][] {
                    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };
    /**
     * Null until first needed; getMaterialThemeColorsTintList fills it.
     */
    public ColorStateList materialTintList;
    /**
     * Set from the second attribute of the styled array, false by default.
     */
    public boolean useMaterialThemeColors;

    /**
     * Needs the attrs passed during inflation; this is the only constructor.
     */
    public ThemeColorRadioButton(Context context, AttributeSet attrs) {
        // The theme overlay wraps the context before super, so getContext() below returns the
        // wrapped, themed context.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
        Context themedContext = this.getContext();
        // Values missing from XML come from radioButtonStyle in the theme, then from the default
        // widget style.
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, com.google.android.material.R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Index 0 is applied as a tint only when present, so an unset attribute leaves the default
        // tint alone.
        if (attributes.hasValue(0)) {
            // The attribute may name a plain color or a color state list.
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, 0));
        }

        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        // Recycle only after the last read, because the array cannot be read afterwards.
        attributes.recycle();
    }

    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint, from attributes or code, wins. Theme colors are applied only when none
        // is set.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            // Applies the cached theme tint; the flag is already true.
            this.setUseMaterialThemeColors(true);
        }

    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built lazily once and cached, so later theme changes do not rebuild it.
        if (this.materialTintList == null) {
            // Colors are resolved from this view's themed context.
            int colorControlActivated = Utils.resolveColor(this, R.attr.colorControlActivated);
            int colorOnSurface = Utils.resolveColor(this, R.attr.colorOnSurface);
            int colorSurface = Utils.resolveColor(this, R.attr.colorSurface);
            int[] colors = new int[4];
            // Enabled and checked uses the activated color at factor 1.0, enabled and unchecked
            // uses onSurface at 0.54, and both disabled states use 0.38.
            colors[0] = Utils.layerColor(1.0F, colorSurface, colorControlActivated);
            colors[1] = Utils.layerColor(0.54F, colorSurface, colorOnSurface);
            colors[2] = Utils.layerColor(0.38F, colorSurface, colorOnSurface);
            // The two disabled rows share one color, so the checked state is not shown while
            // disabled.
            colors[3] = Utils.layerColor(0.38F, colorSurface, colorOnSurface);
            this.materialTintList = new ColorStateList(stateColorSets, colors);
        }

        // Later calls reuse the same list object.
        return this.materialTintList;
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets a null tint, clearing any tint set earlier.
        ColorStateList tintList = null;
        if (useMaterialThemeColors) {
            tintList = this.getMaterialThemeColorsTintList();
        }

        // Overwrites any tint set from XML or code.
        CompoundButtonCompat.setButtonTintList(this, tintList);
    }
}
