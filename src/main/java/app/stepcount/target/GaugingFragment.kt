/*
 * Lets the user enter age, height and weight, pick a gender, and see a BMI value drawn on a
 * RangeGaugeView. onViewCreated wires the gender group, the calculate button and the gauge
 * listener, and seeds the gauge from the stored body weight and height. The calculate button
 * switches between two states through calculated. In one state it computes weight over height
 * squared divided by 10000, locks the inputs and shows the result. In the other it clears the
 * inputs and unlocks them. genderType, set by the radio listener, picks the threshold values that
 * refreshLayout hands to the gauge.
 */
package app.stepcount.target

import analytics.events.UnitUtils
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.chart.RangeGaugeView
import app.main.tabs.LayoutIds
import app.main.tabs.ResourceIds
import app.ui.fragment.LazyFragment
import app.util.ToastUtils
import kotlinx.coroutines.runBlocking
import storage.kv.KeyValueStore
import java.text.DecimalFormat

class GaugingFragment : LazyFragment() {

    /**
     * Set to 1 when the male radio is checked and 0 otherwise; it selects the gauge thresholds in
     * refreshLayout and is passed to the gauge as its last argument.
     */
    private var genderType = 1
    /**
     * True after a successful calculation; decides whether the next click computes or resets.
     */
    private var calculated = false

    override fun getLayoutId(): Int {
        return LayoutIds.gaugingLayout
    }

    /**
     * The Bundle hook is left empty; setup runs in the private no-argument initViews called from
     * onViewCreated.
     */
    override fun initViews(args: Bundle?) {
        //No-op
    }

    /**
     * Toggles both focus flags on all three inputs, so they stay locked while a result is shown
     * and become editable again after a reset.
     */
    private fun setInputsFocusable(isFocusable: Boolean) {
        ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.ageInput)
            .isFocusable = isFocusable
        ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.ageInput)
            .isFocusableInTouchMode = isFocusable

        ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.weightInput)
            .isFocusable = isFocusable
        ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.weightInput)
            .isFocusableInTouchMode = isFocusable

        ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.heightInput)
            .isFocusable = isFocusable
        ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.heightInput)
            .isFocusableInTouchMode = isFocusable
    }

    private fun onCalculateClicked(button: View) {
        // Reset branch: clears the three inputs, unlocks them and restores the calculate label, so
        // the next click computes again.
        if (calculated) {
            ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.ageInput)
                .setText("")
            ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.heightInput)
                .setText("")
            ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.weightInput)
                .setText("")
            setInputsFocusable(true)
            ViewCompat.requireViewById<TextView>(requireView(), ResourceIds.calculateButton).text =
                getString(R.string.bmi_calculate)
            calculated = false
        } else {
            // Nothing runs if the fragment has no context; each empty input shows a toast and
            // returns before any state changes.
            context?.apply {

                if (ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.ageInput).text.toString().isEmpty()) {
                    ToastUtils.showToast(this, "", 0)
                    return
                }

                if (ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.heightInput).text.toString().isEmpty()) {
                    ToastUtils.showToast(this, "", 0)
                    return
                }

                if (ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.weightInput).text.toString().isEmpty()) {
                    ToastUtils.showToast(this, "", 0)
                    return
                }

                setInputsFocusable(false)

                // Parsed with UnitUtils.stringToInt; a null result falls back to 0.
                val height =
                    ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.heightInput)?.text?.toString()?.let { UnitUtils.stringToInt(it) }
                        ?: 0
                val weight =
                    ViewCompat.requireViewById<androidx.appcompat.widget.AppCompatEditText>(requireView(), ResourceIds.weightInput)?.text?.toString()?.let { UnitUtils.stringToInt(it) }
                        ?: 0
                // Height is squared and divided by 10000 before weight is divided by it, e.g.
                // height 170 and weight 65 give 65 / 2.89 ≈ 22.49; a height of 0 or less yields
                // 0.0.
                val bmiVal = if (height > 0) weight / ((height * height).toDouble() / 10000) else 0.0

                refreshLayout(bmiVal)

                ViewCompat.requireViewById<TextView>(requireView(), ResourceIds.calculateButton).text =
                    getString(R.string.bmi_recalculate)
                // Set only after the result is drawn, so the next click takes the reset branch.
                calculated = true
            }
        }
    }

    private fun showResultText(text: String) {
        ViewCompat.requireViewById<TextView>(requireView(), ResourceIds.resultText).text = text
    }

    private fun onGenderChanged(group: RadioGroup?, checkedId: Int) {
        // Any id other than the male radio, including the -1 that clearCheck reports, maps to 0.
        genderType = if (checkedId == ResourceIds.maleRadioId) 1 else 0
    }

    private fun refreshLayout(bmi: Double) {
        runBlocking {
            ViewCompat.requireViewById<RangeGaugeView>(requireView(), ResourceIds.rangeGauge).apply {
                // Each of the three thresholds has one value for genderType 0 and another for 1,
                // followed by the computed value and the gender itself.
                setValues(
                    if (genderType == 0) 25.0f else 24.0f,
                    if (genderType == 0) 20.0f else 18.5f,
                    if (genderType == 0) 32.0f else 30.0f,
                    bmi.toFloat(),
                    genderType
                )
            }

            // Formats the value with the DecimalFormat pattern held in R.string.bmi_format.
            ViewCompat.requireViewById<TextView>(requireView(), ResourceIds.bmiValue).text = (DecimalFormat(getString(R.string.bmi_format)).format(bmi))
        }
    }

    private fun initViews() {
        // Stored weight and height seed the gauge before any input is entered.
        val weight = KeyValueStore.instance.readFloat(getString(R.string.body_weight_key))
        val height = KeyValueStore.instance.readFloat(getString(R.string.body_height_key))
        // Uses the same thresholds refreshLayout picks for genderType 0, with the stored values
        // run through the same weight over height squared over 10000 formula.
        ViewCompat.requireViewById<RangeGaugeView>(requireView(), ResourceIds.rangeGauge)
            .setValues(
                25.0f,
                20.0f,
                32.0f,
                (weight / ((height * height).toDouble() / 10000)).toFloat(),
                genderType
            )

        ViewCompat.requireViewById<RadioGroup>(requireView(), ResourceIds.genderGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                onGenderChanged(group, checkedId)
            }
        // Clearing first fires the listener with -1, which sets genderType to 0; the following
        // check then sets it from the default radio.
        ViewCompat.requireViewById<RadioGroup>(requireView(), ResourceIds.genderGroup).clearCheck()
        ViewCompat.requireViewById<RadioGroup>(requireView(), ResourceIds.genderGroup).check(ResourceIds.defaultRadioId)

        ViewCompat.requireViewById<TextView>(requireView(), ResourceIds.calculateButton).setOnClickListener { button ->
            onCalculateClicked(
                button
            )

        }
        // The gauge reports a text for its value, which is shown in the result text view.
        ViewCompat.requireViewById<RangeGaugeView>(requireView(), ResourceIds.rangeGauge)
            .setOnRefreshValueListener { text: String ->
                showResultText(
                    text
                )
            }
    }

    /**
     * Setup waits until the view exists, because every lookup goes through requireView().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
