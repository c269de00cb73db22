/*
 * Screen that creates a new family event or edits an existing one, then sends it through
 * FamilyService. onCreate reads the group, secret and optional event id from the intent and, when
 * editing, pre-fills the form from extras. The pickedDate Calendar is shared state: the date
 * picker writes it, updateDateButton shows it, and save turns it into the key, display and Hebrew
 * dates. The sunset choice is shown and sent only for spinner position 0. Saving runs on
 * lifecycleScope and closes the screen only on Success.
 */
package com.fendelin.hebrewcalendar2.activities.family

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import com.fendelin.hebrewcalendar2.ui.views.SimpleHeader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import maof.programming.service.calendar.zmanim.hebrewcalendar.HebrewDateFormatter
import maof.programming.service.calendar.zmanim.hebrewcalendar.JewishDate
import org.json.JSONObject

class AddFamilyEventActivity : FragmentActivity() {
    /**
     * -1 means the extra was absent, the same default getLongExtra uses in onCreate.
     */
    private var groupId: Long = -1L
    private lateinit var memberSecret: String
    /**
     * Stays -1 for a new event, so isEdit is false and save calls addEvent rather than editEvent.
     */
    private var eventId: Long = -1L
    private val isEdit get() = eventId != -1L

    private lateinit var typeSpinner: Spinner
    private lateinit var nameInput: EditText
    private lateinit var dateButton: Button
    private lateinit var sunsetGroup: RadioGroup
    private lateinit var sunsetLabel: View

    /**
     * Starts at the current moment and is changed in place by the picker and by the edit pre-fill,
     * never replaced.
     */
    private val pickedDate = Calendar.getInstance()
    /**
     * Spinner position 0 to 2, in the order of the types array; it is sent as the "type" field and
     * decides whether the sunset controls apply.
     */
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_family_event)
        groupId = intent.getLongExtra(EXTRA_GROUP_ID, -1L)
        memberSecret = intent.getStringExtra(EXTRA_SECRET) ?: ""
        eventId = intent.getLongExtra(EXTRA_EVENT_ID, -1L)

        window.decorView.layoutDirection =
            if (AppUtil.isHebrew) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        val header = findViewById<SimpleHeader>(R.id.header)
        header.setTitle(getString(if (isEdit) R.string.family_edit_event else R.string.family_add_event))
        header.setBackButtonContent(getString(R.string.family_my_calendars))
        header.setBackButtonListener(object : ISimpleHeader {
            override fun onBackButtonClicked() = finish()
            override fun onRightButtonClicked() = Unit
        })

        typeSpinner = findViewById(R.id.type_spinner)
        nameInput = findViewById(R.id.name_input)
        dateButton = findViewById(R.id.date_button)
        sunsetGroup = findViewById(R.id.sunset_group)
        sunsetLabel = findViewById(R.id.sunset_label)

        val types = arrayOf(
            getString(R.string.family_type_yahrzeit),
            getString(R.string.family_type_birthday),
            getString(R.string.family_type_anniversary))
        typeSpinner.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, types)
        // The selection listener is attached after this call and fires once on layout with the
        // current position, which keeps type and sunset visibility in step.
        typeSpinner.setSelection(0)
        typeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                type = pos
                updateSunsetVisibility()
            }
            override fun onNothingSelected(p: AdapterView<*>?) = Unit
        }

        dateButton.setOnClickListener { showDatePicker() }
        findViewById<View>(R.id.save_button).setOnClickListener { save() }

        if (isEdit) {
            // The extra must be a valid spinner index; setSelection then drives the listener,
            // which stores it again and refreshes visibility.
            type = intent.getIntExtra(EXTRA_EVENT_TYPE, 0)
            typeSpinner.setSelection(type)
            nameInput.setText(intent.getStringExtra(EXTRA_EVENT_NAME) ?: "")
            val keyDate = intent.getStringExtra(EXTRA_EVENT_KEYDATE) ?: ""
            // If the key date is missing or unparsable, pickedDate keeps today's date.
            parseKeyDate(keyDate)?.let { pickedDate.time = it.time }
            val afterSunset = intent.getBooleanExtra(EXTRA_EVENT_AFTER_SUNSET, false)
            sunsetGroup.check(
                if (afterSunset) R.id.radio_after else R.id.radio_before)
        }
        // Sets the label and visibility right away rather than waiting for the spinner callback.
        updateDateButton()
        updateSunsetVisibility()
    }

    private fun updateSunsetVisibility() {
        val show = type == 0
        sunsetGroup.visibility = if (show) View.VISIBLE else View.GONE
        sunsetLabel.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showDatePicker() {
        // DatePickerDialog and Calendar.MONTH both count months from zero, so values pass through
        // unchanged in both directions.
        DatePickerDialog(
            this,
            { _, y, m, d -> pickedDate.set(y, m, d); updateDateButton() },
            pickedDate.get(Calendar.YEAR),
            pickedDate.get(Calendar.MONTH),
            pickedDate.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun updateDateButton() {
        // "iw" is the legacy Java code for Hebrew.
        val loc = if (AppUtil.isHebrew) Locale("iw") else Locale.getDefault()
        dateButton.text = SimpleDateFormat("d MMMM yyyy", loc).format(pickedDate.time)
    }

    private fun save() {
        val name = nameInput.text.toString().trim()
        if (name.isBlank()) {
            Toast.makeText(this, R.string.family_name_missing, Toast.LENGTH_SHORT).show()
            return
        }
        // For other types, afterSunset is forced to false even if a radio button is still checked
        // from before. When no button is checked, checkedRadioButtonId is -1, which also gives
        // false.
        val afterSunset = (type == 0) &&
                (sunsetGroup.checkedRadioButtonId == R.id.radio_after)

        val styledDate = SimpleDateFormat("EEEE, d MMMM yyyy",
            if (AppUtil.isHebrew) Locale("iw") else Locale.getDefault())
            .format(pickedDate.time)
        // Must run on a clone because keyDate is formatted from pickedDate on the next line.
        val hebrewDate = computeHebrewDate(pickedDate, afterSunset)
        // Locale.US gives ASCII digits: a two-digit day, a two-digit month and a four-digit year,
        // the format parseKeyDate reads back.
        val keyDate = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(pickedDate.time)

        val body = JSONObject().apply {
            put("type", type)
            put("name", name)
            put("key_date", keyDate)
            put("styled_date", styledDate)
            put("hebrew_date", hebrewDate)
            put("after_sunset", afterSunset)
            put("include_hebrew", true)
        }
        // The coroutine is cancelled if the activity is destroyed before the service call returns.
        lifecycleScope.launch {
            val result = if (isEdit)
                FamilyService.editEvent(this@AddFamilyEventActivity,
                    groupId, eventId, memberSecret, body)
            else FamilyService.addEvent(this@AddFamilyEventActivity,
                groupId, memberSecret, body)
            // Any non-Success result leaves the form open with its input, so the user can retry.
            when (result) {
                is FamilyService.Result.Success -> finish()
                else -> Toast.makeText(this@AddFamilyEventActivity,
                    R.string.something_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }

    // An event after sunset belongs to the next Hebrew day
    private fun computeHebrewDate(greg: Calendar, afterSunset: Boolean): String {
        // Cloning keeps the one-day shift for after-sunset events out of pickedDate.
        val cal = greg.clone() as Calendar
        if (afterSunset) cal.add(Calendar.DATE, 1)
        val jd = JewishDate()
        jd.setDate(cal)
        return HebrewDateFormatter().apply {
            // Hebrew or non-Hebrew formatting follows the app language, like the Gregorian labels.
            setHebrewFormat(AppUtil.isHebrew)
        }.formatNoYear(jd)
    }

    /**
     * Any failure, including an empty string, yields null instead of throwing.
     */
    private fun parseKeyDate(s: String): Calendar? = try {
        val date = SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(s)!!
        Calendar.getInstance().apply { time = date }
    } catch (_: Exception) { null }

    /**
     * Intent keys shared with callers; the event extras are read only when EXTRA_EVENT_ID is
     * present.
     */
    companion object {
        const val EXTRA_GROUP_ID = "group_id"
        const val EXTRA_SECRET = "secret"
        const val EXTRA_EVENT_ID = "event_id"
        const val EXTRA_EVENT_TYPE = "event_type"
        const val EXTRA_EVENT_NAME = "event_name"
        const val EXTRA_EVENT_KEYDATE = "event_keydate"
        const val EXTRA_EVENT_AFTER_SUNSET = "event_after_sunset"
    }
}
