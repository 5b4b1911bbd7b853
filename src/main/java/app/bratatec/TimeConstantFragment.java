/*
 * Computes the RC time constant from a resistor and a capacitor entered with unit spinners. Two
 * seek bars are linked so that a time in multiples of RC shows the charge percentage reached, and
 * a charge percentage shows the time needed. onCreateView inflates the layout and calls
 * setupViews, which binds every view field through bindViews before it sets defaults and
 * listeners; the other methods rely on that order. getResistance and getCapacitance feed
 * formatTimeAt, the calculate button and the step buttons, and the step buttons write their
 * results back through setValueWithUnit.
 */
package app.bratatec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norritec.opamp_tools.R;

import app.util2.AppSetup;

import java.util.Locale;

public class TimeConstantFragment extends Fragment {
    EditText resistorInput;
    EditText capacitorInput;
    Spinner resistorUnitSpinner;
    Spinner capacitorUnitSpinner;
    TextView resultText;
    SeekBar timeSeekBar;
    SeekBar chargeSeekBar;
    TextView timeConstantText;
    TextView chargingText;
    Button clearButton;
    Button calculateButton;
    Button resistorDecButton;
    Button resistorIncButton;
    Button capacitorDecButton;
    Button capacitorIncButton;

    /**
     * Scale factors indexed by the resistor spinner position, so their order must match the
     * spinner items; setValueWithUnit selects position 0, 1 or 2 for values below 1e3, below 1e6,
     * or larger.
     */
    double[] resistorMultipliers = {1.0, 1e3, 1e6};
    /**
     * Capacitor factors run from micro at index 0 down to pico at index 2, the reverse of the
     * resistor order, and setValueWithUnit mirrors this when it picks a spinner position.
     */
    double[] capacitorMultipliers = {1e-6, 1e-9, 1e-12};
    /**
     * unitType values for setValueWithUnit: 0 selects the resistor input and spinner, 1 the
     * capacitor pair.
     */
    final int resistorSpinnerIndex = 0;
    final int capacitorSpinnerIndex = 1;

    /**
     * Shared by all six buttons; it dispatches on which bound field the clicked view equals, and
     * passes null because the handlers ignore their View argument.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            Button clickedButton = (Button) view;
            if (clickedButton.equals(clearButton)) {
                onClearClick(null);
            } else if (clickedButton.equals(calculateButton)) {
                OnBtnCalculate_Click(null);
            } else if (clickedButton.equals(resistorDecButton)) {
                onResDecreaseClick(null);
            } else if (clickedButton.equals(resistorIncButton)) {
                onResIncreaseClick(null);
            } else if (clickedButton.equals(capacitorDecButton)) {
                onCapDecreaseClick(null);
            } else if (clickedButton.equals(capacitorIncButton)) {
                onCapIncreaseClick(null);
            }
        }
    };

    public double getCapacitance() {
        // 0.0 is passed as the second argument of AppSetup.parse; a zero capacitance makes
        // formatTimeAt and OnBtnCalculate_Click produce no result.
        double inputValue = AppSetup.parse(capacitorInput.getText().toString(), 0.0);
        int unitIndex = capacitorUnitSpinner.getSelectedItemPosition();
        return inputValue * capacitorMultipliers[unitIndex];
    }

    public double getResistance() {
        // Example: the default "10" with spinner position 1 gives 10 × 1e3 = 10000.
        double inputValue = AppSetup.parse(resistorInput.getText().toString(), 0.0);
        int unitIndex = resistorUnitSpinner.getSelectedItemPosition();
        return inputValue * resistorMultipliers[unitIndex];
    }

    /**
     * tc is a multiple of RC; with 1e4 and 1e-7, tc = 2 gives 1e4 × 1e-7 × 2 = 0.002 s, shown as
     * "2.000 ms". The empty string tells callers to leave the value off the time line.
     */
    public String formatTimeAt(double tc) {
        double res = getResistance();
        double cap = getCapacitance();
        if (res == 0 || cap == 0) {
            return "";
        }
        double timeSeconds = res * cap * tc;
        return formatTimeValue(timeSeconds);
    }

    public void bindViews(View rootView) {
        resistorInput = rootView.findViewById(R.id.et_R);
        capacitorInput = rootView.findViewById(R.id.et_C2);
        resistorUnitSpinner = rootView.findViewById(R.id.spinner_R);
        capacitorUnitSpinner = rootView.findViewById(R.id.spinner_C);
        resultText = rootView.findViewById(R.id.tv_result);
        timeSeekBar = rootView.findViewById(R.id.seekBar_time);
        chargeSeekBar = rootView.findViewById(R.id.seekBar_pc);
        timeConstantText = rootView.findViewById(R.id.tv_timeconstant);
        chargingText = rootView.findViewById(R.id.tv_charging);
        clearButton = rootView.findViewById(R.id.btn_clear);
        calculateButton = rootView.findViewById(R.id.btn_calculate);
        resistorDecButton = rootView.findViewById(R.id.btn_R_dec);
        resistorIncButton = rootView.findViewById(R.id.btn_R_inc);
        capacitorDecButton = rootView.findViewById(R.id.btn_C_dec);
        capacitorIncButton = rootView.findViewById(R.id.btn_C_inc);
    }

    public void setupViews(View rootView) {
        // Every later call reads the fields set here, so binding has to come first.
        bindViews(rootView);

        // The time bar covers 0 to 5.00 RC in hundredths; the charge bar holds the percentage in
        // hundredths, up to 99.32 %.
        timeSeekBar.setMax(500);
        timeSeekBar.setProgress(0);
        chargeSeekBar.setMax(9932);
        chargeSeekBar.setProgress(0);

        // The defaults give 10 × 1e3 and 0.1 × 1e-6, so RC = 1e-3 s.
        resistorInput.setText("10");
        resistorUnitSpinner.setSelection(1);
        capacitorInput.setText("0.1");
        capacitorUnitSpinner.setSelection(0);

        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                double timeConstant = progress / 100.0;
                String timeText = String.format(Locale.getDefault(), getString(R.string.time) + " t = %.2f RC", timeConstant);

                String timeValue = formatTimeAt(timeConstant);
                if (timeValue.length() != 0) {
                    timeText = timeText + " = " + timeValue;
                }
                timeConstantText.setText(timeText);

                // Charge fraction 1 − e^(−t/RC) as a percentage. Setting the charge bar fires its
                // listener, which writes back to this bar. The +0.005 rounds to the nearest
                // hundredth before truncation: t = 1.00 gives 63.212 %, progress 6321, and that
                // listener maps 63.21 % back to 0.99997 RC, progress 100, the value already set.
                double charging = (1 - Math.pow(Math.E, -timeConstant)) * 100.0;
                String chargingText = String.format(Locale.getDefault(), getString(R.string.charging) + " %.2f %%", charging);
                chargeSeekBar.setProgress((int) ((charging + 0.005) * 100));
                TimeConstantFragment.this.chargingText.setText(chargingText);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        chargeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String chargingText = String.format(Locale.getDefault(), getString(R.string.charging) + " %.2f %%", progress / 100.0);
                TimeConstantFragment.this.chargingText.setText(chargingText);

                double charging = progress / 100.0;
                // Inverse of the charge curve: t/RC = −ln(1 − p/100), so 0 % gives 0 and 50 %
                // gives about 0.69.
                double timeConstant = -Math.log(1 - charging / 100.0);
                String timeText = String.format(Locale.getDefault(), getString(R.string.time) + " t = %.2f RC", timeConstant);
                String timeValue = formatTimeAt(timeConstant);
                if (timeValue.length() != 0) {
                    timeText = timeText + " = " + timeValue;
                }
                timeConstantText.setText(timeText);
                timeSeekBar.setProgress((int) ((timeConstant + 0.005) * 100));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        clearButton.setOnClickListener(buttonClickListener);
        calculateButton.setOnClickListener(buttonClickListener);
        resistorDecButton.setOnClickListener(buttonClickListener);
        resistorIncButton.setOnClickListener(buttonClickListener);
        capacitorDecButton.setOnClickListener(buttonClickListener);
        capacitorIncButton.setOnClickListener(buttonClickListener);
    }

    public void OnBtnCalculate_Click(View v) {
        double resistance = getResistance();
        double capacitance = getCapacitance();
        if (resistance == 0 || capacitance == 0) {
            return;
        }
        // The τ line uses R × C directly; the time line below is then recomputed from the charge
        // bar so that it reflects the new R and C.
        String tauText = getString(R.string.time_constant) + " τ = ";
        tauText = tauText + formatTimeValue(resistance * capacitance);
        resultText.setText(tauText);

        double progress = chargeSeekBar.getProgress();
        // Progress is in hundredths of a percent, hence the two divisions: 6321 becomes 0.6321,
        // giving t ≈ 1.00 RC.
        double timeConstant = -Math.log(1 - progress / 100.0 / 100.0);
        String timeText = String.format(Locale.getDefault(), getString(R.string.time) + " t = %.2f RC", timeConstant);
        String timeValue = formatTimeAt(timeConstant);
        if (timeValue.length() != 0) {
            timeText = timeText + " = " + timeValue;
        }
        timeConstantText.setText(timeText);
    }

    /**
     * Only the inputs and the τ line are cleared; the seek bars and their text keep their last
     * values.
     */
    public void onClearClick(View v) {
        resistorInput.setText("");
        capacitorInput.setText("");
        resultText.setText("");
    }

    public void onCapDecreaseClick(View v) {
        double cap = getCapacitance();
        // The current value goes through UnitFormat's capacitor round-down step, and the returned
        // value is written back in the unit that setValueWithUnit picks.
        cap = app.calc2.UnitFormat.roundDownCapacitorSeries(cap);
        setValueWithUnit(capacitorSpinnerIndex, cap);
    }

    public void onCapIncreaseClick(View v) {
        double cap = getCapacitance();
        cap = app.calc2.UnitFormat.roundUpCapacitorSeries(cap);
        setValueWithUnit(capacitorSpinnerIndex, cap);
    }

    public void onResDecreaseClick(View v) {
        double res = getResistance();
        res = app.calc2.UnitFormat.roundDownResistorSeries(res);
        setValueWithUnit(resistorSpinnerIndex, res);
    }

    public void onResIncreaseClick(View v) {
        double res = getResistance();
        // Same pattern as the capacitor steps, using UnitFormat's resistor series methods and unit
        // index 0.
        res = app.calc2.UnitFormat.roundUpResistorSeries(res);
        setValueWithUnit(resistorSpinnerIndex, res);
    }

    public void setValueWithUnit(int unitType, double value) {
        EditText[] inputs = new EditText[]{resistorInput, capacitorInput};
        Spinner[] spinners = new Spinner[]{resistorUnitSpinner, capacitorUnitSpinner};
        // Any unitType other than 0 or 1 is ignored.
        if (unitType < 0 || unitType > spinners.length - 1) {
            return;
        }
        if (unitType == 0) {
            // Below 1e3 the value stays in the base unit, below 1e6 it is divided by 1e3,
            // otherwise by 1e6; e.g. 47000 becomes "47.00" at position 1. Only two decimals are
            // kept.
            if (value < 1e3) {
                String text = String.format(Locale.getDefault(), "%.2f", value);
                inputs[unitType].setText(text);
                spinners[unitType].setSelection(0);
            } else if (value < 1e6) {
                String text = String.format(Locale.getDefault(), "%.2f", value / 1e3);
                inputs[unitType].setText(text);
                spinners[unitType].setSelection(1);
            } else {
                String text = String.format(Locale.getDefault(), "%.2f", value / 1e6);
                inputs[unitType].setText(text);
                spinners[unitType].setSelection(2);
            }
            return;
        }
        // Below 1e-9 the value is shown in pico (position 2), below 1e-6 in nano (1), else in
        // micro (0); e.g. 4.7e-8 becomes "47.00" at position 1.
        if (value < 1e-9) {
            String text = String.format(Locale.getDefault(), "%.2f", value * 1e12);
            inputs[unitType].setText(text);
            spinners[unitType].setSelection(2);
        } else if (value < 1e-6) {
            String text = String.format(Locale.getDefault(), "%.2f", value * 1e9);
            inputs[unitType].setText(text);
            spinners[unitType].setSelection(1);
        } else {
            String text = String.format(Locale.getDefault(), "%.2f", value * 1e6);
            inputs[unitType].setText(text);
            spinners[unitType].setSelection(0);
        }
    }

    public String formatTimeValue(double timeSeconds) {
        // The thresholds pick ns, us, ms or s, scaling by 1e9, 1e6, 1e3 or 1; e.g. 2.2e-4 s
        // becomes "220.000 us".
        if (timeSeconds < 1e-6) {
            return String.format(Locale.getDefault(), "%.3f ns", timeSeconds * 1e9);
        }
        if (timeSeconds < 1e-3) {
            return String.format(Locale.getDefault(), "%.3f us", timeSeconds * 1e6);
        }
        if (timeSeconds < 1) {
            return String.format(Locale.getDefault(), "%.3f ms", timeSeconds * 1e3);
        }
        return String.format(Locale.getDefault(), "%.3f s", timeSeconds);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;
        // Inflated without a parent; setupViews then binds the fields and installs defaults and
        // listeners before the view is returned.
        v = inflater.inflate(R.layout.activity_rccircuit_time_timeconstant, null);
        setupViews(v);
        return v;
    }
}
