/*
 * Shows the quotes string array as a list and opens the details screen for the tapped position.
 * The same strings are also wrapped as Quote objects in the static arrayListQuotes, which is
 * rebuilt each time this screen is created.
 */
package i2tech.newyearphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import model.Quote;
import utils.Constants;

public class QuotesListingActivity extends AppCompatActivity {

    public static ArrayList<Quote> arrayListQuotes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes_listing);
        String[] quotes = getResources().getStringArray(R.array.quotes);
        // Clearing first keeps a second visit from appending a duplicate of every quote.
        arrayListQuotes.clear();
        for (String quote : quotes) {
            arrayListQuotes.add(new Quote(quote));
        }
        ListView lvQuotes = findViewById(R.id.lvQuotes);
        lvQuotes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, quotes));
        // The position indexes both the array and arrayListQuotes, which share one order.
        // Finishing removes this list from the back stack.
        lvQuotes.setOnItemClickListener((parent, view, position, id) -> {
            startActivity(new Intent(this, QuotesDetailsActivity.class)
                    .putExtra(Constants.selectedQuotePosition, position));
            finish();
        });
    }
}
