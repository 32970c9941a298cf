/*
 * Exercises the app's standalone pieces under Robolectric: the dot animations behind the speech
 * progress view, a theme-colored radio button, Lottie value and mask wrappers, text-field end-icon
 * click handlers, a progress-reporting Ktor byte copy and a suppressed-exception helper. The
 * animation tests never wait. They push an animation's startTime back by a chosen number of
 * milliseconds and call update once, so the elapsed time is exact and positions can be traced by
 * hand. near allows two pixels of slack for rounding in those traces.
 */
package com.ck.AIChatbot

import android.text.method.PasswordTransformationMethod
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.CompoundButtonCompat
import app.net.channel.ByteChannelObservableCopy
import app.net.channel.EmptyContent
import app.ui.DialogInputClickListener
import app.ui.NavigationClickListener
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue
import com.airbnb.lottie.model.animatable.AnimatableShapeValue
import com.airbnb.lottie.model.content.Mask
import com.airbnb.lottie.model.content.ShapeData
import com.airbnb.lottie.value.Keyframe
import com.google.android.material.color.MaterialColors
import dots.Dot
import dots.ProgressViewListener
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.toByteArray
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.gotev.speech.ui.SpeechProgressView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import textfield.ClearTextEndIconDelegate
import textfield.DropdownMenuEndIconDelegate
import textfield.PasswordToggleEndIconDelegate
import ui.animation.AnimationGroup
import ui.animation.InterpolatedDot
import ui.animation.OrbitAnimation
import ui.animation.PentagonMorph
import ui.animation.RotatingRing
import ui.contact.ContactDeveloperBinding
import ui.widget.ThemeColorRadioButton
import util.exception.AddSuppressedHandler
import java.io.IOException
import kotlin.math.abs

class PartsTest : AppTest() {

    private fun near(expected: Int, actual: Int) = assertTrue("$expected ~ $actual", abs(expected - actual) <= 2)

    @Test fun orbitMovesDotsOnASineAroundTheirStart() {
        val dots = listOf(Dot(10, 100, 10, 50, 5), Dot(30, 100, 10, 50, 5))
        val orbit = OrbitAnimation(20, dots)
        orbit.update()
        assertEquals(100, dots[0].y) // not running yet
        orbit.running = true
        // That makes the period 1500 ms. With an amplitude of 20, the first dot sits at 100 + 20 ·
        // sin 90 = 120.
        orbit.startTime = System.currentTimeMillis() - 375 // a quarter of the period: 90 degrees
        orbit.update()
        near(120, dots[0].y)
        // The second dot differs only in x, and that puts it 120 degrees further on: 100 + 20 ·
        // sin 210 = 100 − 10 = 90.
        near(90, dots[1].y) // 210 degrees
        // The dot's rect follows y on update, with its top at y minus the fifth constructor
        // argument.
        assertEquals(dots[0].y - 5f, dots[0].rect.top, 0.01f)
    }

    @Test fun dotGrowsThenShrinksBackToItsDiameter() {
        val dot = Dot(0, 0, 10, 100, 5)
        val group = AnimationGroup(arrayListOf(dot))
        val grow = group.animations[0] as InterpolatedDot
        // Start and end are fractions of the dot's fourth constructor argument, 100, so the height
        // grows from 20 to 80.
        grow.startValue = 0.2f; grow.endValue = 0.8f; grow.expanding = true
        group.startAll()
        // At 65 ms of the 130 ms grow phase, the height is 20 + 0.25 × (80 − 20) = 35.
        grow.startTime = System.currentTimeMillis() - 65
        group.update()
        near(35, dot.height) // halfway in time, a quarter of the way on the accelerating curve
        grow.startTime = System.currentTimeMillis() - 130
        // Once the grow phase has ended, the dot sits at the end value and expanding flips, so the
        // next update shrinks it.
        group.update()
        assertEquals(80, dot.height)
        assertFalse(grow.expanding)
        // By 500 ms the shrink has finished: the height is back to the constructor's 10 and the
        // animation stops.
        grow.startTime = System.currentTimeMillis() - 500
        group.update()
        assertEquals(10, dot.height)
        assertFalse(grow.running)
    }

    @Test fun pentagonMorphLandsOnTheVerticesAndHandsOverToTheRing() {
        val view = SpeechProgressView(app)
        view.layout(0, 0, 200, 200)
        repeat(5) { view.bars.add(Dot(60 + 20 * it, 100, 10, 50, 5)) }
        val morph = PentagonMorph(view.bars, 100, 100, 50)
        // The listener receives the end of the morph; what the test sees is that afterwards the
        // view holds a running RotatingRing as its animation.
        morph.listener = ProgressViewListener(view)
        morph.start()
        // The morph takes 300 ms. At 150 ms bar 1 is halfway along its path, so its y is about
        // (100 + 85) / 2 ≈ 92.
        morph.startTime = System.currentTimeMillis() - 150
        morph.update()
        near(113, view.bars[1].x) // halfway from 80 to the vertex at 147
        near(92, view.bars[1].y)
        morph.startTime = System.currentTimeMillis() - 300
        morph.update()
        // The vertices start 50 above the center and step clockwise by 72 degrees. Bar 1 lands at
        // 100 + 50 · sin 72 ≈ 147 and 100 − 50 · cos 72 ≈ 85.
        assertEquals(listOf(100 to 50, 147 to 85, 129 to 140, 71 to 140, 53 to 85), view.bars.map { it.x to it.y })
        assertFalse(morph.running)
        val ring = view.animation as RotatingRing
        assertTrue(ring.running)
        assertEquals(100, ring.centerX)

        ring.startTime = System.currentTimeMillis() - 250 // the first dot has turned 90 degrees
        ring.update()
        // 90 degrees in 250 ms is one full turn per second. Clockwise from (100, 50) about (100,
        // 100) at radius 50, that reaches (150, 100).
        near(150, view.bars[0].x)
        near(100, view.bars[0].y)
    }

    @Test fun radioButtonTakesThemeColorsUnlessATintIsSet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Builds the button from a synthetic attribute set and makes it the whole content view,
        // replacing the previous one; colors are then resolved through the activity's theme.
        fun radio(vararg attrs: Pair<Int, String>) = ThemeColorRadioButton(activity, Robolectric.buildAttributeSet().apply {
            attrs.forEach { addAttribute(it.first, it.second) }
        }.build()).also { activity.setContentView(LinearLayout(activity).apply { addView(it) }) }

        val themed = radio(R.attr.useMaterialThemeColors to "true")
        val tint = CompoundButtonCompat.getButtonTintList(themed)!!
        val activated = MaterialColors.getColor(themed, R.attr.colorControlActivated)
        // Checked and enabled takes the activated color unchanged.
        assertEquals(activated, tint.getColorForState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), 0))
        val surface = MaterialColors.getColor(themed, R.attr.colorSurface)
        val onSurface = MaterialColors.getColor(themed, R.attr.colorOnSurface)
        // Enabled but unchecked gets onSurface layered over surface at 0.54; a state set with
        // neither flag falls through to the 0.38 layer.
        assertEquals(MaterialColors.layer(surface, onSurface, 0.54f), tint.getColorForState(intArrayOf(android.R.attr.state_enabled), 0))
        assertEquals(MaterialColors.layer(surface, onSurface, 0.38f), tint.getColorForState(intArrayOf(), 0))

        // An explicit buttonTint wins over the theme colors even with the flag on. Its default
        // color is exactly the resource's color, and switching the flag off afterwards leaves no
        // tint list at all.
        val explicit = radio(R.attr.useMaterialThemeColors to "true", R.attr.buttonTint to "@color/accent")
        assertEquals(0xFFF2A900.toInt(), CompoundButtonCompat.getButtonTintList(explicit)!!.defaultColor)
        explicit.setUseMaterialThemeColors(false)
        assertNull(CompoundButtonCompat.getButtonTintList(explicit))
    }

    @Test fun lottieValueCallbackAndMaskAnimations() {
        val callback = ContactDeveloperBinding("value")
        // Built with a value, setParams hands that value back and keeps the frame info in root;
        // its second argument, 10, comes back as endFrame.
        assertEquals("value", callback.setParams(0f, 10f, 1, 2, 0.5f, 0.25f, 0.1f))
        assertEquals(10f, (callback.root as com.airbnb.lottie.value.LottieFrameInfo<*>).endFrame)

        fun mask() = Mask(Mask.MaskMode.MASK_MODE_ADD, AnimatableShapeValue(listOf(Keyframe(ShapeData()))),
            AnimatableIntegerValue(listOf(Keyframe(40))), false)
        // Built with masks, it holds one shape animation per mask in root and the matching opacity
        // animations in closeButton. Each opacity keyframe holds 40, which the second animation
        // reports as its value.
        val masks = ContactDeveloperBinding(listOf(mask(), mask()))
        assertEquals(2, (masks.root as List<*>).size)
        assertTrue((masks.root as List<*>).all { it is ShapeKeyframeAnimation })
        val opacity = masks.closeButton as List<*>
        assertEquals(40, (opacity[1] as com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<*, *>).value)
    }

    @Test fun endIconListenersClearToggleAndDropDown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val field = EditText(activity).apply { setText("secret") }
        DialogInputClickListener(3, ClearTextEndIconDelegate(field)).onClick(field)
        assertEquals("", field.text.toString())

        // The first toggle click masks the text and the second unmasks it; the caret placed at 3
        // must stay there both times.
        field.setText("secret"); field.setSelection(3)
        val toggle = DialogInputClickListener(2, PasswordToggleEndIconDelegate(field))
        toggle.onClick(field)
        assertTrue(field.transformationMethod is PasswordTransformationMethod)
        assertEquals(3, field.selectionEnd)
        toggle.onClick(field)
        assertNull(field.transformationMethod)
        assertEquals(3, field.selectionEnd)

        val dropDown = AutoCompleteTextView(activity).apply { setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, listOf("a", "b"))) }
        // The dropdown is put into the window so that its popup has an attached anchor to show
        // from.
        activity.setContentView(dropDown)
        val icon = NavigationClickListener(9, DropdownMenuEndIconDelegate(dropDown))
        // Clicks alternate: the first shows the list and the second dismisses it.
        icon.onClick(dropDown)
        assertTrue(dropDown.isPopupShowing)
        icon.onClick(dropDown)
        assertFalse(dropDown.isPopupShowing)
    }

    /**
     * The copy runs inside a writer coroutine on Dispatchers.Unconfined, so it starts at once in
     * the caller's thread, and the writer's channel is returned. Each progress call appends a
     * (bytes so far, total) pair.
     */
    private fun copy(limit: Long?, source: ByteReadChannel, progress: MutableList<Pair<Long, Long>>) =
        GlobalScope.writer(Dispatchers.Unconfined) {
            ByteChannelObservableCopy(limit, source) { current, total -> progress += current to total }.copy(this)
        }.channel

    @Test fun observableCopyReportsProgressAndPassesFailuresOn() = runBlocking {
        val source = ByteChannel()
        val progress = mutableListOf<Pair<Long, Long>>()
        val copied = copy(null, source, progress)
        // The copy suspends on the empty source, so the source is fed from a child coroutine on
        // the same runBlocking thread. The flush after "ab" releases those bytes before "cde", and
        // flushAndClose ends the stream so toByteArray can return.
        launch {
            source.writeFully("ab".toByteArray()); source.flush()
            source.writeFully("cde".toByteArray()); source.flushAndClose()
        }
        assertEquals("abcde", copied.toByteArray().decodeToString())
        // With no limit the total is reported as −1. The last report carries all 5 bytes, and
        // counts never go down between reports.
        assertEquals(5L to -1L, progress.last())
        assertTrue(progress.zipWithNext().all { (a, b) -> a.first <= b.first })

        val empty = mutableListOf<Pair<Long, Long>>()
        // Limit 0 with an empty source still reports exactly once, as (0, 0).
        assertEquals(0, copy(0, ByteReadChannel(ByteArray(0)), empty).toByteArray().size)
        assertEquals(listOf(0L to 0L), empty)

        val failing = ByteChannel()
        failing.close(IOException("source failed"))
        val failed = mutableListOf<Pair<Long, Long>>()
        // A source closed with a cause makes reading the copy throw an IOException with the same
        // message. The inner runBlocking is needed because assertThrows takes a plain,
        // non-suspending block.
        val e = assertThrows(IOException::class.java) { runBlocking { copy(3, failing, failed).toByteArray() } }
        assertEquals("source failed", e.message)
        assertEquals(0L, EmptyContent.EMPTY.contentLength)
    }

    @Test fun addSuppressedAttachesTheSuppressedException() {
        val cause = IllegalStateException("main")
        val other = IOException("other")
        AddSuppressedHandler().addSuppressed(cause, other)
        assertSame(other, cause.suppressed.single())
    }
}
