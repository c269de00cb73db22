/*
 * Shows a searchable list of blessings (brachot), each with the blessing said before and after,
 * loaded from the app's API. onCreate sets up the header, then starts the load and attaches a
 * search watcher. The raw response is stored in the shared app cache under CACHE_KEY and then read
 * back and parsed to fill both the full list and the HamotziAdapter. Tapping a row opens a bottom
 * sheet, and tapping a blessing there opens its text in WebKtActivity. The one exception is Birkat
 * Hamazon, which first asks which version to open.
 */
package com.fendelin.hebrewcalendar2.activities.hamotzi

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.fendelin.hebrewcalendar2.AppUtil
import com.fendelin.hebrewcalendar2.R
import com.fendelin.hebrewcalendar2.activities.web.WebKtActivity
import com.fendelin.hebrewcalendar2.api.objects.brachotguide.Brachot
import com.fendelin.hebrewcalendar2.api.objects.brachotguide.BrachotItem
import com.fendelin.hebrewcalendar2.api.objects.dailytorah.CalendarItem
import com.fendelin.hebrewcalendar2.databinding.ActivityHamotziBinding
import com.fendelin.hebrewcalendar2.interfaces.IMission
import com.fendelin.hebrewcalendar2.interfaces.ISimpleHeader
import com.fendelin.hebrewcalendar2.ui.DividerItemDecoration
import com.fendelin.hebrewcalendar2.util.LocaleAppCompatActivity
import java.util.Locale

class HamotziActivity : LocaleAppCompatActivity(), HamotziAdapter.OnHamotziItemClick {

    companion object {
        /** Its own key: "Daily Calendar" holds the Sefaria calendar of the daily-learning screens. */
        const val CACHE_KEY = "brachot_guide"
    }

    private lateinit var binding: ActivityHamotziBinding

    /**
     * The complete list from the last successful load. filter always searches this list and only
     * hands subsets to the adapter, so the original entries are never lost.
     */
    private var list: MutableList<BrachotItem> = mutableListOf()
    private lateinit var adapter: HamotziAdapter

    /**
     * updateUI runs before buildAdapter, so the header and loading toast appear while the request
     * is in flight. The search watcher is attached last and filters on every keystroke.
     */
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        binding = ActivityHamotziBinding.inflate(layoutInflater)
        setContentView(binding.root)

        updateUI()
        buildAdapter()

        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filter(s.toString())
            }
            override fun afterTextChanged(s: Editable) {}
        })

    }
    /**
     * Logs an analytics event under this screen's name each time it runs. updateUI calls it once
     * per onCreate.
     */
    fun showToast() {
        AppUtil.logEvent(this,"HamotziActivity")
        Toast.makeText(applicationContext,getString(R.string.loading),Toast.LENGTH_SHORT).show()
    }

    fun updateUI() {
        binding.header.setBackButtonContent(getString(R.string.sidur))
        binding.header.setTitle(getString(R.string.the_brachot_guide))
        // Only the back button does anything here. The right-button callback is left empty.
        binding.header.setBackButtonListener(object : ISimpleHeader {
            override fun onBackButtonClicked() {
                finish()
            }
            override fun onRightButtonClicked() {}

        })
        showToast()
    }

    /**
     * The callback given to buildList runs only after parser has stored the response. It parses
     * the data, creates the adapter, hides the progress bar and adds one divider decoration.
     */
    fun buildAdapter() {
        buildList( object :IMission{
            override fun onComplete() {
                try {
                    binding.pb.visibility = View.GONE
                    val gson = Gson()
                    // Reads back the response that parser just stored under CACHE_KEY. A Brachot
                    // must be assignable to MutableList<BrachotItem> for this to compile. If parsing throws, the catch leaves list empty and no
                    // adapter is set.
                    list = gson.fromJson(AppUtil.appCache.shared.getString(CACHE_KEY, null), Brachot::class.java)
                    adapter = HamotziAdapter(this@HamotziActivity)
                    adapter.setList(list)
                    binding.list.adapter = adapter
                    val dividerItemDecoration: RecyclerView.ItemDecoration =
                        DividerItemDecoration(ContextCompat.getDrawable(this@HamotziActivity, R.drawable.divider_questions))
                    binding
                        .list
                        .addItemDecoration(dividerItemDecoration)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onFailed()
                }
            }

            // After a parse failure the progress bar is hidden and an error toast is shown.
            override fun onFailed() {
                binding.pb.visibility = View.GONE
                Toast.makeText(this@HamotziActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
            }

        })

    }

    /**
     * The API call takes the current language flag. A null response is ignored, so neither
     * onComplete nor onFailed runs and the progress bar stays visible. A request error shows a
     * toast and closes the screen.
     */
    private fun buildList(listener: IMission) {
        AppUtil.getApi()
            .brachotGuide(
                AppUtil.isHebrew,
                { response: String? -> if (response != null) parser(response, listener) },
            {
                 Toast.makeText(baseContext, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
                finish()
            }
            )
    }

    /**
     * The response is committed to the cache before onComplete runs, because onComplete reads it
     * back from the same store. If writing throws, onFailed runs instead and onComplete is never
     * reached.
     */
    private fun parser(response: String?, listener: IMission?) {
        try {
            AppUtil.appCache.editor.putString(CACHE_KEY, response)
            AppUtil.appCache.editor.commit()
            listener?.onComplete()
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onFailed()
        }
    }

    /**
     * Clears the ad pause flag when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtil.setAdsPaused(false)
    }

    /**
     * Receives row taps from HamotziAdapter through its OnHamotziItemClick interface.
     */
    override fun onHamotziClick(item: BrachotItem) {
        showBrachotGuide(item)
    }

    private fun fillSefariaItem(item: CalendarItem) {
        val name:String?
        name = if (AppUtil.isHebrew) item.displayValue.he else item.displayValue.en
        var url: String? = null
        try {
            url = String.format(
                    "https://www.sefaria.org/%s?lang=%s&aliyot=0",
                    item.url,
                    if (AppUtil.isHebrew) "he" else "bi"
            )
            startActivity(WebKtActivity.createIntent(this, name, this.resources.getString(R.string.sidur), url, true, false))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * firstObj takes precedence over first whenever it is non-empty. This applies both to the text
     * shown and to the text passed on a tap, so the label and the page opened always match. The
     * dialog views are looked up with nullable results, which is why each one is used with a safe
     * call.
     */
    private fun showBrachotGuide(item : BrachotItem){
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.brachot_guide_dialog)

        val firstBracha = dialog.findViewById<TextView>(R.id.first_bracha)
        val secondBracha = dialog.findViewById<TextView>(R.id.after_bracha)
        val cancel = dialog.findViewById<TextView>(R.id.cancel)

        if (item.firstObj.isEmpty()) {
            firstBracha?.text = item.first
        } else {
            firstBracha?.text = item.firstObj
        }

        secondBracha?.text = item.second

        // The text passed here is matched against string resources in resolveBrachotUrl, so it
        // must equal one of those strings exactly for a page to be chosen.
        firstBracha?.setOnClickListener {
            if (item.firstObj.isEmpty()) {
                resolveBrachotUrl(item.first, dialog)
            } else {
                resolveBrachotUrl(item.firstObj, dialog)

            }
        }
        secondBracha?.setOnClickListener {
            resolveBrachotUrl(item.second, dialog)
        }
        cancel?.setOnClickListener {
            dialog.cancel()
        }
        dialog.show()
    }
    /**
     * Lets the user pick one of three Birkat Hamazon versions. Each option passes its own string
     * resource to resolveBrachotUrl, which maps it to a page. The bottom sheet passed in has
     * already been dismissed and is only forwarded; it is used solely in the Birkat Hamazon
     * branch, which these three strings never reach.
     */
    private fun showBirkatHamazonDialog(dialogBottom:BottomSheetDialog){
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_birkat_hamazon_layout, null)
        val dialogBuilder = AlertDialog.Builder(this).setView(dialogView)
        val alertDialog = dialogBuilder.create()

        val hamazonHamizrach = dialogView.findViewById<TextView>(R.id.tv_hamazon_hamizrach)
        val hamazonAshkenaz = dialogView.findViewById<TextView>(R.id.tv_hamazon_ashkenaz)
        val hamazonSefard = dialogView.findViewById<TextView>(R.id.tv_hamazon_sefard)
        val cancel = dialogView.findViewById<TextView>(R.id.tv_cancel)

        // Example: tapping this option sends getString(R.string.hamazon_hamizrach) to
        // resolveBrachotUrl, which matches that branch and picks the Hebrew or English page
        // according to AppUtil.isHebrew.
        hamazonHamizrach.setOnClickListener {
            val url = getString(R.string.hamazon_hamizrach)
            resolveBrachotUrl(url, dialogBottom)
        }
        hamazonAshkenaz.setOnClickListener {
            val url = getString(R.string.hamazon_ashkenaz)
            resolveBrachotUrl(url, dialogBottom)
        }
        hamazonSefard.setOnClickListener {
            val url = getString(R.string.hamazon_sefard)
            resolveBrachotUrl(url, dialogBottom)
        }
        cancel.setOnClickListener{
            alertDialog.cancel()
        }

        // A transparent window background leaves only the inflated layout's own drawing visible.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

    }

    /**
     * Chooses a page by comparing the tapped text, in order, with localized string resources; the
     * first equal one wins. Each branch picks the Hebrew or English page according to
     * AppUtil.isHebrew. The tapped text becomes the web screen's title. Text that matches no
     * branch leaves url as the empty string it started with.
     */
    private fun resolveBrachotUrl(brachotText:String, dialog: BottomSheetDialog){
        var url = ""
        when (brachotText) {
            getString(R.string.borei_nefashot) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/nefashot.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/nefashotENG.htm"
                }
            }
            getString(R.string.al_hamichyah) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/mainShaloshMiz.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/mainShaloshMizENG.htm"
                }
            }
            getString(R.string.hamotzi) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/hamotzi.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/hamotziENG.htm"
                }
            }
            getString(R.string.mezonot) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/mezonot.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/mezonotENG.htm"
                }
            }
            // al_hagafen and hagafen open the same page, as do al_haetz and haetz, and hanehenin
            // and none.
            getString(R.string.al_hagafen) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/hagefen.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/hagefenENG.htm"
                }
            }
            getString(R.string.hagafen) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/hagefen.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/hagefenENG.htm"
                }
            }
            getString(R.string.al_haetz) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/haetz.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/haetzENG.htm"
                }
            }
            getString(R.string.haetz) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/haetz.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/haetzENG.htm"
                }
            }
            getString(R.string.hoadama) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/hoadama.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/hoadamaENG.htm"
                }
            }
            getString(R.string.shehakol) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/shehakol.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/shehakolENG.htm"
                }
            }
            getString(R.string.hanehenin) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/brachotHaNehenin.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/brachotHaNeheninENG.htm"
                }
            }
            getString(R.string.none) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/brachotHaNehenin.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/brachotHaNeheninENG.htm"
                }
            }
            getString(R.string.hamazon_hamizrach) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/bmmiz.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/bmmizENG.htm"
                }
            }
            getString(R.string.hamazon_ashkenaz) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/bmash.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/bmashENG.htm"
                }
            }
            getString(R.string.hamazon_sefard) -> {
                url = if (AppUtil.isHebrew) {
                    "https://siddur.example/sidur/siddur_web_en/tfila/bmsfr.htm"
                } else {
                    "https://siddur.example/sidur/siddur_web_en/tfila/bmsfrENG.htm"
                }
            }
            // This branch opens no page itself. It closes the bottom sheet, shows the version
            // picker, and returns early so the startActivity below is skipped.
            getString(R.string.birkat_hamazon) -> {
                dialog.dismiss()
                showBirkatHamazonDialog(dialog)
                return
            }
        }
        startActivity(WebKtActivity.createIntent(this, brachotText, this.resources.getString(R.string.sidur), url, true, false))
    }

    /**
     * The item name is lowercased with the default locale and the query with Locale.ROOT. Example:
     * the query "Ha" becomes "ha", so "Hamotzi" (lowercased "hamotzi") is kept. An empty query
     * matches every item, because contains("") is true, so clearing the search brings back the
     * full list. When nothing matches, only a toast is shown and the adapter keeps the list it
     * showed last.
     */
    private fun filter(text: String) {
        val filteredList: MutableList<BrachotItem> = mutableListOf()
        for (item in list) {
            if (item.name.lowercase(Locale.getDefault()).contains(text.lowercase(Locale.ROOT))) {
                filteredList.add(item)
            }
        }
        if (filteredList.isEmpty()) {
            Toast.makeText(this, "No Data Found..", Toast.LENGTH_SHORT).show()
        } else {
            adapter.setList(filteredList)
        }
    }
}
