package app.stepcount.target

import analytics.events.stringToInt
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import app.chart.RangeGaugeView
import app.main.tabs.LayoutIds
import app.main.tabs.ResourceIds
import app.ui.fragment.LazyFragment
import app.util.ToastUtils
import kotlinx.coroutines.runBlocking
import storage.kv.KeyValueStore
import java.text.DecimalFormat

class GaugingFragment : LazyFragment() {

    private var genderType = 1
    private var calculated = false

    override fun getLayoutId(): Int {
        return LayoutIds.gaugingLayout
    }

    override fun initViews(args: Bundle?) {
        //No-op
    }

    private fun setInputsFocusable(isFocusable: Boolean) {
        requireView()
            .findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.ageInput)
            .isFocusable = isFocusable
        requireView()
            .findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.ageInput)
            .isFocusableInTouchMode = isFocusable

        requireView()
            .findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.weightInput)
            .isFocusable = isFocusable
        requireView()
            .findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.weightInput)
            .isFocusableInTouchMode = isFocusable

        requireView()
            .findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.heightInput)
            .isFocusable = isFocusable
        requireView()
            .findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.heightInput)
            .isFocusableInTouchMode = isFocusable
    }

    private fun onCalculateClicked(button: View) {
        if (calculated) {
            requireView().findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.ageInput)
                .setText("")
            requireView().findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.heightInput)
                .setText("")
            requireView().findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.weightInput)
                .setText("")
            setInputsFocusable(true)
            requireView().findViewById<TextView>(ResourceIds.calculateButton).text =
                ("")
            calculated = false
        } else {
            context?.apply {

                if (requireView().findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.ageInput).text.toString().isEmpty()) {
                    ToastUtils.showToast(this, "", 0)
                    return
                }

                if (requireView().findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.heightInput).text.toString().isEmpty()) {
                    ToastUtils.showToast(this, "", 0)
                    return
                }

                if (requireView().findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.weightInput).text.toString().isEmpty()) {
                    ToastUtils.showToast(this, "", 0)
                    return
                }

                setInputsFocusable(false)

                val height =
                    requireView().findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.heightInput)?.text?.toString()?.stringToInt()
                        ?: 0
                val weight =
                    requireView().findViewById<androidx.appcompat.widget.AppCompatEditText>(ResourceIds.weightInput)?.text?.toString()?.stringToInt()
                        ?: 0
                val bmiVal = if (height > 0) weight / ((height * height).toDouble() / 10000) else 0.0

                refreshLayout(bmiVal)

                requireView().findViewById<TextView>(ResourceIds.calculateButton).text =
                    ("")
                calculated = true
            }
        }
    }

    private fun showResultText(text: String) {
        requireView().findViewById<TextView>(ResourceIds.resultText).text = text
    }

    private fun onGenderChanged(group: RadioGroup?, checkedId: Int) {
        genderType = if (checkedId == ResourceIds.maleRadioId) 1 else 0
    }

    private fun refreshLayout(bmi: Double) {
        runBlocking {
            requireView().findViewById<RangeGaugeView>(ResourceIds.rangeGauge).apply {
                setValues(
                    if (genderType == 0) 25.0f else 24.0f,
                    if (genderType == 0) 20.0f else 18.5f,
                    if (genderType == 0) 32.0f else 30.0f,
                    bmi.toFloat(),
                    genderType
                )
            }

            requireView().findViewById<TextView>(ResourceIds.bmiValue).text = (DecimalFormat("").format(bmi))
        }
    }

    private fun initViews() {
        val weight = KeyValueStore.instance.getFloat("")
        val height = KeyValueStore.instance.getFloat("")
        requireView().findViewById<RangeGaugeView>(ResourceIds.rangeGauge)
            .setValues(
                25.0f,
                20.0f,
                32.0f,
                (weight / ((height * height).toDouble() / 10000)).toFloat(),
                genderType
            )

        requireView().findViewById<RadioGroup>(ResourceIds.genderGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                onGenderChanged(group, checkedId)
            }
        requireView().findViewById<RadioGroup>(ResourceIds.genderGroup).clearCheck()
        requireView().findViewById<RadioGroup>(ResourceIds.genderGroup).check(ResourceIds.defaultRadioId)

        requireView().findViewById<TextView>(ResourceIds.calculateButton).setOnClickListener { button ->
            onCalculateClicked(
                button
            )

        }
        requireView().findViewById<RangeGaugeView>(ResourceIds.rangeGauge)
            .setOnRefreshValueListener { text: String ->
                showResultText(
                    text
                )
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
