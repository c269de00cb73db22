/*
 * Feeds a RecyclerView whose position 0 is always a stats header and whose later positions are
 * candle tiles, offset by one into the candles list. Callers push data through setStats,
 * setCandles (replace the list) and appendCandles (add to the end), and each calls the matching
 * RecyclerView notification. Tile binding derives colours, background, dimming, chip and badges
 * from the candle's eternal and burning flags and optional fields. A tile tap hands the bound
 * candle to the constructor's callback, and relativeTime formats its lit time.
 */
package com.fendelin.hebrewcalendar2.activities.candle.wall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fendelin.hebrewcalendar2.R

/**
 * Adapter for the wall. Two view types:
 *
 *   type 0 — stats header
 *   type 1 — flame tile
 *
 * Header bind() takes the stats directly.
 */
class WallAdapter(
    private val isHebrew: Boolean,
    private val onTileClick: (CandleWallApi.WallCandle) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val typeHeader = 0
    private val typeTile = 1

    private val candles = ArrayList<CandleWallApi.WallCandle>()
    private var stats: CandleWallApi.WallStats? = null

    /**
     * Only the header shows stats, so refreshing position 0 is enough; passing null makes the
     * header show zeros.
     */
    fun setStats(s: CandleWallApi.WallStats?) {
        stats = s
        notifyItemChanged(0)
    }

    /**
     * Replaces the whole list and redraws every row, the header included.
     */
    fun setCandles(list: List<CandleWallApi.WallCandle>) {
        candles.clear(); candles.addAll(list)
        notifyDataSetChanged()
    }

    fun appendCandles(list: List<CandleWallApi.WallCandle>) {
        // Position 0 is the header, so tiles start one position later.
        val start = candles.size + 1
        // start is read before addAll so it names the first new position: with 10 tiles held and 5
        // appended, positions 11 to 15 are announced.
        candles.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * Counts tiles only, one less than getItemCount, which includes the header.
     */
    fun candleCount(): Int = candles.size

    /**
     * The extra row is the header, so an empty candle list still shows it.
     */
    override fun getItemCount(): Int = candles.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) typeHeader else typeTile

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == typeHeader) {
            HeaderVH(inflater.inflate(R.layout.item_wall_stats_header, parent, false))
        } else {
            TileVH(inflater.inflate(R.layout.item_wall_tile, parent, false))
        }
    }

    /**
     * Tiles index at position - 1 to skip the header, so position 3 binds candles[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderVH -> holder.bind(stats)
            is TileVH -> holder.bind(candles[position - 1])
        }
    }

    inner class HeaderVH(v: View) : RecyclerView.ViewHolder(v) {
        private val year     = v.findViewById<TextView>(R.id.cw_stat_year_num)
        private val burning  = v.findViewById<TextView>(R.id.cw_stat_burning_num)
        private val today    = v.findViewById<TextView>(R.id.cw_stat_today_num)
        /**
         * A null stats object, or a missing value in it, is shown as 0.
         */
        fun bind(s: CandleWallApi.WallStats?) {
            year.text     = (s?.litThisYear ?: 0).toString()
            burning.text  = (s?.currentlyBurning ?: 0).toString()
            today.text    = (s?.litToday ?: 0).toString()
        }
    }

    inner class TileVH(v: View) : RecyclerView.ViewHolder(v) {
        private val root     = v.findViewById<View>(R.id.tile_root)
        private val flame    = v.findViewById<CandleFlameView>(R.id.tile_flame)
        private val eyebrow  = v.findViewById<TextView>(R.id.tile_eyebrow)
        private val name     = v.findViewById<TextView>(R.id.tile_name)
        private val memory   = v.findViewById<TextView>(R.id.tile_memory)
        private val time     = v.findViewById<TextView>(R.id.tile_time)
        private val count    = v.findViewById<TextView>(R.id.tile_count)
        private val chip     = v.findViewById<TextView>(R.id.tile_eternal_chip)

        /**
         * Each view is set on both branches of every condition because RecyclerView reuses
         * holders, so state left by a previously bound candle would otherwise carry over.
         */
        fun bind(c: CandleWallApi.WallCandle) {
            val ctx = itemView.context
            flame.setStyle(CandleFlameView.Style.FLAME_ONLY)
            flame.isBurning = c.burning
            flame.isEternal = c.eternal
            eyebrow.text = ctx.getString(if (c.eternal) R.string.candle_eternal_eyebrow else R.string.candle_in_memory_of)
            eyebrow.setTextColor(ContextCompat.getColor(ctx,
                if (c.eternal) R.color.cw_gold else R.color.cw_text_faint))
            name.text = c.name
            name.setTextColor(ContextCompat.getColor(ctx,
                if (c.eternal) R.color.cw_gold else R.color.cw_gold_soft))

            // Candles that are no longer burning are dimmed.
            root.alpha = if (c.burning) 1f else 0.55f
            root.setBackgroundResource(if (c.eternal) R.drawable.bg_wall_tile_eternal else R.drawable.bg_wall_tile)

            // INVISIBLE rather than GONE keeps the empty line's space, so tiles with and without a
            // memory keep the same layout.
            if (!c.memory.isNullOrEmpty()) {
                memory.text = c.memory; memory.visibility = View.VISIBLE
            } else {
                memory.text = null; memory.visibility = View.INVISIBLE
            }

            val ts = c.litAt
            if (ts != null) {
                time.text = relativeTime(ts, isHebrew)
                time.visibility = View.VISIBLE
            } else {
                time.visibility = View.INVISIBLE
            }

            val n = c.participantsCount
            // The count appears only for two or more participants; 0 or 1 hides it.
            if (n > 1) {
                count.text = ctx.getString(R.string.candle_n_lit, n)
                count.visibility = View.VISIBLE
            } else {
                count.visibility = View.INVISIBLE
            }

            if (c.eternal) {
                chip.text = ctx.getString(R.string.candle_eternal_chip)
                chip.visibility = View.VISIBLE
            } else {
                // GONE, unlike the other optional views, gives the chip's space back on
                // non-eternal tiles.
                chip.visibility = View.GONE
            }

            // The listener is reset on each bind so a tap reports the candle now shown, not one
            // from an earlier bind.
            root.setOnClickListener { onTileClick(c) }
        }
    }

    companion object {
        /**
         * unixSeconds is in seconds. The largest whole unit of at least 1 wins, each truncated:
         * 7,500 s is 125 min, 2 h, 0 d, so the result is "2h ago".
         */
        fun relativeTime(unixSeconds: Long, hebrew: Boolean): String {
            val now = System.currentTimeMillis() / 1000
            // A timestamp later than the device clock gives a negative delta, clamped to 0 so it
            // reads "just now".
            val deltaSec = (now - unixSeconds).coerceAtLeast(0)
            val mins = (deltaSec / 60).toInt()
            val hours = (deltaSec / 3600).toInt()
            val days = (deltaSec / 86400).toInt()
            return when {
                days >= 1 -> if (hebrew) "לפני ${days} ימים" else "${days}d ago"
                hours >= 1 -> if (hebrew) "לפני $hours שע׳" else "${hours}h ago"
                mins >= 1 -> if (hebrew) "לפני $mins דק׳" else "${mins}m ago"
                else -> if (hebrew) "ממש עכשיו" else "just now"
            }
        }
    }
}
