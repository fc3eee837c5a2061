/*
 * Drives GaugingFragment inside a bare AppCompatActivity under Robolectric. Each test fills the
 * gender, age, height and weight fields, presses calculate and draws the RangeGaugeView onto an
 * off-screen bitmap. It then checks the result texts, the thumb's colour or position, or the
 * gauge's measured size. Colours are compared through ContextCompat against theme colour
 * resources, so the band limits are checked separately for each gender.
 */
package app.stepcount.target;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.chart.RangeGaugeView;
import app.main.tabs.ResourceIds;
import app.main.tabs.ThemeResources;
import com.cdandroid.hzshorcts.R;

@RunWith(RobolectricTestRunner.class)
public class GaugingFragmentTest {

    /** Enters a body, calculates, draws the gauge and answers the colour of its thumb ring (the band's colour). */
    private static int bandColour(int genderRadio, String height, String weight) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GaugingFragment fragment = new GaugingFragment();
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has the inflated view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        ((RadioGroup) root.findViewById(ResourceIds.genderGroup)).check(genderRadio);
        ((EditText) root.findViewById(ResourceIds.ageInput)).setText("30");
        ((EditText) root.findViewById(ResourceIds.heightInput)).setText(height);
        ((EditText) root.findViewById(ResourceIds.weightInput)).setText(weight);
        root.findViewById(ResourceIds.calculateButton).performClick();
        RangeGaugeView gauge = root.findViewById(ResourceIds.rangeGauge);
        // Drawing onto a 400 by 100 bitmap runs the gauge's draw pass; strokePaint is read
        // afterwards, so its colour is the one used in that pass.
        gauge.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        return gauge.strokePaint.getColor();
    }

    @Test
    public void aBmiOf24Point6IsOverweightForAManAndNormalForAWoman() {
        // This activity serves only as the context for resolving the expected colour resources.
        AppCompatActivity any = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // 71 kg at 170 cm: BMI 24.6 (male bands 18.5/24/30, female 20/25/32)
        assertEquals(ContextCompat.getColor(any, ThemeResources.DIVIDER_COLOR), bandColour(ResourceIds.maleRadioId, "170", "71"));
        assertEquals(ContextCompat.getColor(any, ThemeResources.PRIMARY_COLOR), bandColour(app.chart.R.id.female_radio, "170", "71"));
    }

    @Test
    public void theResultNamesTheBandAndTheButtonOffersToCalculateAgain() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GaugingFragment fragment = new GaugingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.requireView();
        ((EditText) root.findViewById(ResourceIds.ageInput)).setText("30");
        ((EditText) root.findViewById(ResourceIds.heightInput)).setText("170");
        ((EditText) root.findViewById(ResourceIds.weightInput)).setText("71");
        // The same button changes its label: after a calculation it offers to recalculate, and a
        // second click returns it to calculate.
        TextView button = root.findViewById(ResourceIds.calculateButton);
        button.performClick();
        root.findViewById(ResourceIds.rangeGauge).draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));

        // No gender is picked in this test; for BMI 24.6 the result text is expected to be the
        // "over" band's string.
        assertEquals(host.getString(R.string.bmi_band_over), ((TextView) root.findViewById(ResourceIds.resultText)).getText().toString());
        // The expected value is formatted with the app's own bmi_format pattern, so 71 / 2.89 =
        // 24.567… matches however that pattern rounds.
        assertEquals(new DecimalFormat(host.getString(R.string.bmi_format)).format(71 / (1.7 * 1.7)),
                ((TextView) root.findViewById(ResourceIds.bmiValue)).getText().toString());
        assertEquals(host.getString(R.string.bmi_recalculate), button.getText().toString());
        button.performClick();
        assertEquals(host.getString(R.string.bmi_calculate), button.getText().toString());
    }

    @Test
    public void theThumbOfABmiBetweenTheLimitsSitsAtItsPlaceAlongTheBar() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GaugingFragment fragment = new GaugingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle(); // laid out: the gauge starts at the page's padding
        View root = fragment.requireView();
        ((RadioGroup) root.findViewById(ResourceIds.genderGroup)).check(app.chart.R.id.female_radio);
        ((EditText) root.findViewById(ResourceIds.ageInput)).setText("30");
        ((EditText) root.findViewById(ResourceIds.heightInput)).setText("170");
        ((EditText) root.findViewById(ResourceIds.weightInput)).setText("71");
        root.findViewById(ResourceIds.calculateButton).performClick();
        RangeGaugeView gauge = root.findViewById(ResourceIds.rangeGauge);
        List<RectF> ovals = new ArrayList<>();
        // This Canvas only records each oval's rectangle instead of drawing it, so the thumb's
        // centre can be read back; each RectF is copied so later changes to the passed object
        // cannot alter the record.
        gauge.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawOval(RectF oval, Paint paint) {
                ovals.add(new RectF(oval));
            }
        });
        // the bar runs from the gauge's left over four segments; the women's limits are 16 and 36
        float along = (float) ((71 / (1.7 * 1.7) - 16) / (36 - 16));
        // The bar length is width / 4 * 4 in integer arithmetic, so a width of 402 gives 400. The
        // first oval drawn is taken as the thumb, and half a pixel of rounding is allowed.
        assertEquals(gauge.getLeft() + along * (gauge.getWidth() / 4 * 4), ovals.get(0).centerX(), 0.5f);
    }

    @Test
    public void theGaugeTakesTheSizesItsParentOffers() {
        RangeGaugeView gauge = new RangeGaugeView(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), null);
        // Width is offered EXACTLY 400 and height AT_MOST 300. The gauge must take both in full,
        // and the AndState values must equal the plain sizes, meaning no too-small state bit is
        // set.
        gauge.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(400, gauge.getMeasuredWidthAndState());
        assertEquals(300, gauge.getMeasuredHeightAndState());
    }

    @Test
    public void aBmiOver32IsObeseAndUnder18Point5IsUnderweight() {
        AppCompatActivity any = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // 90 kg at 160 cm gives 90 / 2.56 ≈ 35.2, above the male limit of 30.
        assertEquals(ContextCompat.getColor(any, ThemeResources.ICON_ID), bandColour(ResourceIds.maleRadioId, "160", "90"));
        // 55 kg at 180 cm gives 55 / 3.24 ≈ 17.0, below the female limit of 20.
        assertEquals(ContextCompat.getColor(any, ThemeResources.ICON_TINT), bandColour(app.chart.R.id.female_radio, "180", "55"));
    }
}
