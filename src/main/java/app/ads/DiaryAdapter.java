/*
 * Binds a list of objects to diary rows, showing only DiaryNote entries: they get view type 0, and
 * anything else gets -1, for which onCreateViewHolder returns null. Each row gets a rounded
 * background in the color from AdHelper.getDefaultColor(), the note date split into weekday, day
 * and month, and year, and one gradient shader on its title and weekday. When the context is a
 * MainActivity, a tap starts AddDiary for result with request code 1, carrying the note's fields.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltafen.blackdiary.AddDiary;
import com.beltafen.blackdiary.MainActivity;
import com.beltafen.blackdiary.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Object> items;
    public Context context;
    /**
     * Read once in the constructor and parsed by Color.parseColor on every bind, so it must be a
     * color string that method accepts.
     */
    public String colorHex = "";
    public Shader gradient;

    public DiaryAdapter(ArrayList<Object> items, Context context) {

        this.items = items;
        this.context = context;

        colorHex = AdHelper.getDefaultColor();
        // A vertical gradient from y 0 to 20 pixels, mirrored beyond that, so text taller than 20
        // pixels sees the colors repeat reflected. One instance is shared by every row.
        gradient = new LinearGradient(0, 0, 0, 20,
                new int[]{this.context.getResources().getColor(R.color.gradientTop), this.context.getResources().getColor(R.color.gradientBottom)},
                new float[]{0, 1}, Shader.TileMode.MIRROR);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // View type 0 marks DiaryNote; onBindViewHolder repeats this check before casting.
        if (items.get(position) instanceof DiaryNote)
            return 0;

        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.diary_list_item, parent, false);
            return new DiaryViewHolder(itemView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == 0) {
            final DiaryViewHolder vh = (DiaryViewHolder) holder;

            // A new drawable is made on each bind, with a 30 pixel corner radius.
            GradientDrawable shape = new GradientDrawable();

            shape.setColor(Color.parseColor(colorHex));
            shape.setCornerRadius(30);
            vh.itemBackgroundLayout.setBackgroundDrawable(shape);

            final DiaryNote entry = (DiaryNote) items.get(position);

            vh.titleView.setText(entry.title);
            vh.noteView.setText(entry.note);
            vh.moodsView.setText(entry.mood);

            // entry.date is read as yyyy-MM-dd. The three formats below then produce the weekday
            // abbreviation, the day with the month abbreviation, and the four-digit year, with
            // names in the default locale.
            Date date = AdHelper.parseDate(entry.date, new SimpleDateFormat("yyyy-MM-dd"));

            SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");
            String day = dayFormat.format(date);
            vh.dayView.setText(day);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
            String dateStr = dateFormat.format(date);
            vh.dateMonthView.setText(dateStr);

            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            String year = yearFormat.format(date);
            vh.yearView.setText(year);

            vh.dayView.getPaint().setShader(gradient);
            vh.titleView.getPaint().setShader(gradient);

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(vh.itemView.getContext(), AddDiary.class);

                    // position is the bind-time value captured by the final parameter.
                    intent.putExtra("Position", position);
                    intent.putExtra("NoteID", entry.noteId);
                    intent.putExtra("Title", entry.title);
                    intent.putExtra("Note", entry.note);
                    intent.putExtra("Mood", entry.mood);
                    intent.putExtra("Image", entry.image);
                    intent.putExtra("Date", entry.date);

                    // With any other context, the tap does nothing.
                    if (context instanceof MainActivity) {

                        // The interstitial is shown when RateCount is at most 1 or the "rateShown"
                        // key exists. For example, RateCount 3 without that key skips it, and
                        // AddDiary starts either way.
                        if (((MainActivity) context).prefs.getInt("RateCount", 0) <= 1 || ((MainActivity) context).prefs.contains("rateShown"))
                            ((MainActivity) context).showEditInterstitial();

                        ((MainActivity) context).startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }

    public class DiaryViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, noteView, moodsView, dayView, dateMonthView, yearView;
        public LinearLayout itemBackgroundLayout;

        public DiaryViewHolder(View myView) {
            super(myView);

            titleView = (TextView) myView.findViewById(R.id.titleTextView);
            noteView = (TextView) myView.findViewById(R.id.noteTextView);
            moodsView = (TextView) myView.findViewById(R.id.moodsTextView);
            dayView = (TextView) myView.findViewById(R.id.dayTextView);
            dateMonthView = (TextView) myView.findViewById(R.id.dateMonthTextView);
            yearView = (TextView) myView.findViewById(R.id.yearTextView);

            itemBackgroundLayout = (LinearLayout) myView.findViewById(R.id.diaryItemBackgroundLayout);
        }
    }
}
