/*
 * Shows an investment account statement in a table. On start it loads the list of report types
 * into a spinner from one server request, and fetches the statement from another with both dates
 * set to the current day. Two date pickers rewrite fromDate and toDate as dd-MM-yyyy strings, and
 * the spinner sets reportType. The search button sends the statement request again using those
 * three shared fields. Each response is XML whose Recharge elements are read with DOM: report
 * types fill the userRecords and userNames lists, and statement rows fill seven string arrays that
 * the response callback draws as table rows under a rebuilt header.
 */
package com.mobile.androidapprecharge;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.sstrcmoneyne.app.R;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

@SuppressLint({"NewApi", "CutPasteId"})
public class ActivityInvestmnetAccountReport extends AppCompatActivity implements OnClickListener
{
    ImageView arrowImage;
    Spinner userSpinner;
	Button searchButton;
	// Filled in step with userNames by parseReportTypes, so index i of each list describes the
	// same report type and matches spinner position i.
	ArrayList<UserEntry>userRecords;
	ArrayList<String>userNames;
	SharedPreferences preferences;
	EditText fromDateField,toDateField;
	ImageButton fromDateButton,toDateButton;
	private static final String TAG = Rechargehistory.class.getSimpleName();
    private ProgressBar progressBar;
    // Dates in dd-MM-yyyy form, sent unchanged as the from and to query values of the statement
    // request.
    String fromDate="",toDate="";
    // The literal text "null" is sent as rtype whenever no specific type is chosen, including
    // before the spinner has been filled.
    String reportType="null";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_report);
        overridePendingTransition(R.anim.right_move,R.anim.move_left);
        setTitle("Account Report");
        preferences =this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
		if(actionBar!=null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
        userSpinner = findViewById(R.id.spUsers);
        fromDateField=findViewById(R.id.etFrom);
        toDateField=findViewById(R.id.etTo);
        arrowImage=findViewById(R.id.imgErrow);
        fromDateButton=findViewById(R.id.imgFrom);
        toDateButton=findViewById(R.id.imgTo);
        searchButton=findViewById(R.id.bttnSearch);
		// Each picker gets its own calendar, so reopening a picker starts on the date last chosen
		// in that picker rather than on the other one's.
		final Calendar myCalendar = Calendar.getInstance();  
    	final Calendar myCalendar2 = Calendar.getInstance();  
       	OnDateSetListener  date = new DatePickerDialog.OnDateSetListener() 
       	{  
    		@Override
    	    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
    		{
    			myCalendar.set(Calendar.YEAR, year);
    	        myCalendar.set(Calendar.MONTH, monthOfYear);
    	        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    	        // monthOfYear is zero-based, so 1 is added before padding. For example,
    	        // monthOfYear 2 with day 5 gives "03" and "05", so the field reads 05-03- followed
    	        // by the year.
    	        String month=""+(monthOfYear+1);
    	        if(month.length()==1)
    	        {
    	        	month="0"+(monthOfYear+1);
    	        }
    	        String date=""+dayOfMonth;
    	        if(date.length()==1)
    	        {
    	        	date="0"+dayOfMonth;
    	        }
    	        fromDateField.setText(date+"-"+month+"-"+year); 
    	        fromDate=date+"-"+month+"-"+year; 
    	    }  
    	};
    	// These strings are only used to check whether day and month have one digit. The
    	// expressions below rebuild the padded values, giving both fields the same current date at
    	// start.
    	String month=""+(myCalendar.get(Calendar.MONTH)+1);
        String day=""+myCalendar.get(Calendar.DAY_OF_MONTH);
        String month2=""+(myCalendar2.get(Calendar.MONTH)+1);
        String day2=""+myCalendar2.get(Calendar.DAY_OF_MONTH);
        fromDate=""+(day.length()==1?"0"+myCalendar.get(Calendar.DAY_OF_MONTH):""+myCalendar.get(Calendar.DAY_OF_MONTH))+"-"+(month.length()==1?"0"+(myCalendar.get(Calendar.MONTH)+1):""+(myCalendar.get(Calendar.MONTH)+1))+"-"+(""+myCalendar.get(Calendar.YEAR));
        fromDateField.setText(fromDate);
        toDate=""+(day2.length()==1?"0"+myCalendar2.get(Calendar.DAY_OF_MONTH):""+myCalendar2.get(Calendar.DAY_OF_MONTH))+"-"+(month2.length()==1?"0"+(myCalendar2.get(Calendar.MONTH)+1):(myCalendar2.get(Calendar.MONTH)+1))+"-"+(""+myCalendar2.get(Calendar.YEAR));
        toDateField.setText(toDate);
		// Mirrors the from-date listener but writes to myCalendar2, toDateField and toDate.
		OnDateSetListener  date2 = new DatePickerDialog.OnDateSetListener() 
		{  
	       	@Override
	       	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
	       	{
    			myCalendar2.set(Calendar.YEAR, year);
     	        myCalendar2.set(Calendar.MONTH, monthOfYear);
     	        myCalendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
     	        String month=""+(monthOfYear+1);
     	        if(month.length()==1)
     	        {
     	        	month="0"+(monthOfYear+1);
     	        }
     	        String date=""+dayOfMonth;
     	        if(date.length()==1)
     	        {
     	        	date="0"+dayOfMonth;
     	        }
     	        toDateField.setText(date+"-"+month+"-"+year); 
     	        toDate=date+"-"+month+"-"+year;
    	      }  
    	};
    	// Both the text field and its icon button open the same picker, seeded from the calendar
    	// that holds that field's last choice.
    	fromDateField.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				new DatePickerDialog(ActivityInvestmnetAccountReport.this,R.style.DialogTheme, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
    	toDateField.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				new DatePickerDialog(ActivityInvestmnetAccountReport.this,R.style.DialogTheme, date2, myCalendar2.get(Calendar.YEAR), myCalendar2.get(Calendar.MONTH),myCalendar2.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
    	fromDateButton.setOnClickListener(new View.OnClickListener() 
    	{
			
			@Override
			public void onClick(View v) 
			{
				new DatePickerDialog(ActivityInvestmnetAccountReport.this,R.style.DialogTheme, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
    	toDateButton.setOnClickListener(new View.OnClickListener() 
    	{
			@Override
			public void onClick(View v) 
			{
				new DatePickerDialog(ActivityInvestmnetAccountReport.this,R.style.DialogTheme, date2, myCalendar2.get(Calendar.YEAR), myCalendar2.get(Calendar.MONTH),myCalendar2.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
    	// Tapping the arrow image opens the spinner's dropdown, as if the spinner itself were
    	// tapped.
    	arrowImage.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				userSpinner.performClick();
			}
		});
    	userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
    	{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				// Position 0 always maps to "null". Any other position takes the id of the record
				// at the same index, which works because userNames and userRecords are built
				// together.
				if(position==0)
				{
				    reportType="null";
				}
				else
				{
					reportType=userRecords.get(position).getId();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
			}
		});
    	// Both requests start here. The first statement is requested with whatever reportType
    	// holds at this moment, normally "null", because the spinner is filled only in the types
    	// callback.
    	loadReportTypes();
    	loadReport();
		searchButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				loadReport();
			}
		});
	}
	// Builds one body cell with upper-cased text, fixed padding and text size, and the given
	// background. The activity's empty onClick is registered, so tapping a cell does nothing.
	private TextView createDataCell(int id, String title, int color, int typeface, int bgColor)
	{
		TextView tv = new TextView(this);
	    tv.setId(id);
	    tv.setText(title.toUpperCase());
	    tv.setTextColor(color);
	    tv.setPadding(20, 0, 20, 0);
	    tv.setTextSize(14);
	    tv.setTypeface(Typeface.DEFAULT, typeface);
	    tv.setBackgroundColor(bgColor);
	    tv.setLayoutParams(getCellLayoutParams());
	    tv.setOnClickListener(this);
	    return tv;
	}
	// Same as createDataCell except no background is set, so the header row shows whatever lies
	// behind it.
	private TextView createHeaderCell(int id, String title, int color, int typeface)
	{
		TextView tv = new TextView(this);
	    tv.setId(id);
	    tv.setText(title.toUpperCase());
	    tv.setTextColor(color);
	    tv.setPadding(20, 0, 20, 0);
	    tv.setTextSize(14);
	    tv.setTypeface(Typeface.DEFAULT, typeface);
	    tv.setLayoutParams(getCellLayoutParams());
	    tv.setOnClickListener(this);
	    return tv;
	}
	private TableRow.LayoutParams getRowLayoutParams()
	{
	    TableRow.LayoutParams p = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    p.setMargins(2, 0, 0, 2);
	    return p;
	}
	// Converts a 20dp row height to pixels. For example, at density 2.0 it computes 20 × 2.0 + 0.1
	// = 40.1, truncated to 40 px.
	private TableRow.LayoutParams getCellLayoutParams()
	{
	    float scale = getApplicationContext().getResources().getDisplayMetrics().density;
	    int trHeight = (int) ((20f * scale) + 0.1f);
	    TableRow.LayoutParams p = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, trHeight);
	    p.setMargins(2, 0, 0, 2);
	    return p;
	}
	private TableLayout.LayoutParams getTableLayoutParams()
	{
	    return new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	// Clears every row from the table before adding the header. Each response therefore replaces
	// the old table instead of appending to it, and the header stays even when no rows follow.
	public void addTableHeader()
	{
		TableLayout tl = findViewById(R.id.table);
		tl.removeAllViews();
		TableRow tr = new TableRow(this);
		tr.setLayoutParams(getRowLayoutParams());
	    tr.addView(createHeaderCell(0, "ID", Color.WHITE, Typeface.BOLD));
	    tr.addView(createHeaderCell(0, "CREDIT", Color.WHITE, Typeface.BOLD));
	    tr.addView(createHeaderCell(0, "DEBIT", Color.WHITE, Typeface.BOLD));
	    tr.addView(createHeaderCell(0, "BALANCE", Color.WHITE, Typeface.BOLD));
	    tr.addView(createHeaderCell(0, "TYPE", Color.WHITE, Typeface.BOLD));
	    tr.addView(createHeaderCell(0, "DATE", Color.WHITE, Typeface.BOLD));
	    tr.addView(createHeaderCell(0, "REFID", Color.WHITE, Typeface.BOLD));
	    tl.addView(tr, getTableLayoutParams());
	}
    private void loadReportTypes() 
    {
        try 
        {
            // The saved Username and Password preferences are URL-encoded into the query, with
            // Mode fixed to Investment. If either preference is absent, encode receives null and
            // throws; the catch below only prints the error and no request is made.
            String FEED_URL = ServerConfig.getBaseUrl(getApplicationContext())+"getypes.aspx?UserName="+URLEncoder.encode(preferences.getString("Username", null),"UTF-8")+"&Password="+URLEncoder.encode(preferences.getString("Password", null),"UTF-8")+"&Mode=Investment";
            progressBar = findViewById(R.id.progressBar);
            FeedTask newFeedTask = new FeedTask(this, FEED_URL, new FeedCallback() 
            {
				@Override
				public void onResponse(String responseString) 
				{
                    // The adapter is rebuilt from the userNames list that parseReportTypes has
                    // just replaced, so the spinner shows exactly the types in this response.
                    Integer flag=0;
                    parseReportTypes(responseString);
                    flag=1;
                    if(flag==1)
                    {
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(ActivityInvestmnetAccountReport.this, android.R.layout.simple_spinner_item, userNames);
                    	spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_dialog);
                    	userSpinner.setAdapter(spinnerArrayAdapter);
                    }
                    else
                    {
                    	Toast.makeText(ActivityInvestmnetAccountReport.this,responseString,Toast.LENGTH_SHORT).show();
                    }
                    // The progress bar is hidden only on a response. onError leaves it as it is.
                    progressBar.setVisibility(View.GONE);	
            	 }
				 @Override
				 public void onError() 
				 {
			     }
                });
                newFeedTask.execute();
                // The bar is made visible after the request is started and is turned off in
                // onResponse.
                progressBar.setVisibility(View.VISIBLE); 
            } 
            catch (Exception e) 
            {
            	e.printStackTrace();
            } 
	}
	// Every table cell is given this listener. The empty body makes taps on cells have no effect.
	@Override
	public void onClick(View v) 
	{
	}
	// Replaces both lists with fresh ones before parsing, so a response with no Recharge elements
	// leaves the spinner empty and shows a "No record(s) found" toast. A parse failure is only
	// printed and leaves the lists empty or partly filled.
	private void parseReportTypes(String result)
    {
        try
        {
            userRecords = new ArrayList<>();
            userNames = new ArrayList<>();
            try 
            {
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
                doc.getDocumentElement().normalize();
                NodeList listOfPersons = doc.getElementsByTagName("Recharge");
                if(listOfPersons.getLength() > 0) {
                    for(int index = 0; index < listOfPersons.getLength(); index++) 
                    {
                        Node firstPersonNode = listOfPersons.item(index);
                        if(firstPersonNode.getNodeType() == Node.ELEMENT_NODE) 
                        { 
                            Element firstPersonElement = (Element)firstPersonNode;
                            UserEntry item = new UserEntry();
                            // The User text becomes the spinner label and Id becomes the value
                            // later sent as rtype.
                            String Title = getTagValue("User", firstPersonElement);
                            String Id = getTagValue("Id", firstPersonElement);
                            item.setUser(Title);
                            item.setId(Id);
                            userRecords.add(item);
                            userNames.add(Title);
                        }
                    }
                    return;
                }
            	Toast.makeText(getApplicationContext(), "No record(s) found", Toast.LENGTH_LONG).show();
            } 
            catch (Exception ex) 
            {
                ex.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }	
	private void loadReport() 
	{
		try 
        {
            // Unlike the other values, the dates are added to the query without encoding. rtype is
            // encoded, which also covers the literal "null".
            String FEED_URL = ServerConfig.getBaseUrl(getApplicationContext())+"investmentacreport.aspx?UserName="+URLEncoder.encode(preferences.getString("Username", null),"UTF-8")+"&Password="+URLEncoder.encode(preferences.getString("Password", null),"UTF-8")+"&from="+fromDate+"&to="+toDate+"&rtype="+URLEncoder.encode(reportType,"UTF-8");
            progressBar = findViewById(R.id.progressBar);
            FeedTask newFeedTask = new FeedTask(this, FEED_URL, new FeedCallback() 
            {
				@Override
				public void onResponse(String responseString) 
				{
                    Integer flag=0;
                    // parseReport reports one of three outcomes. "found" maps to 0 and draws rows,
                    // "notfound" maps to 1 and shows a no-data toast, and anything else, in
                    // practice "error", maps to 2 and shows the raw response text.
                    String found=parseReport(responseString);
                    flag=found.equals("found")?0:found.equals("notfound")?1:2;
                    addTableHeader();
                    if(flag==0)
                    {
                                TableLayout tl = findViewById(R.id.table);
                                // All seven arrays were created with the same length in
                                // parseReport, so ids.length bounds every column's index.
                                int rowCount=ids.length;
                                for(int i=0;i<rowCount;i++)
                                {
                                    	TableRow tr = new TableRow(ActivityInvestmnetAccountReport.this);
                                    	tr.setLayoutParams(getRowLayoutParams());
                                    	// Cell ids are unique across the body. With n rows, row i
                                    	// in column c gets i+1+c·n. For example, with n = 3 the
                                    	// credit cell of row 0 gets id 4 and the ref id cell of
                                    	// row 2 gets 21. Header cells all use 0.
                                    	tr.addView(createDataCell(i+1, ids[i], Color.BLACK, Typeface.NORMAL,ContextCompat.getColor(ActivityInvestmnetAccountReport.this,R.color.white)));
                                    	tr.addView(createDataCell(i+1+ids.length, credits[i], Color.BLACK, Typeface.NORMAL,ContextCompat.getColor(ActivityInvestmnetAccountReport.this,R.color.white)));
                                    	tr.addView(createDataCell((i+1+ids.length+credits.length), debits[i], Color.BLACK, Typeface.NORMAL,ContextCompat.getColor(ActivityInvestmnetAccountReport.this,R.color.white)));
                                    	tr.addView(createDataCell((i+1+ids.length+credits.length+debits.length), balances[i], Color.BLACK, Typeface.NORMAL,ContextCompat.getColor(ActivityInvestmnetAccountReport.this,R.color.white)));
                                    	tr.addView(createDataCell((i+1+ids.length+credits.length+debits.length+balances.length), transactionTypes[i], Color.BLACK, Typeface.NORMAL,ContextCompat.getColor(ActivityInvestmnetAccountReport.this,R.color.white)));
                                    	tr.addView(createDataCell((i+1+ids.length+credits.length+debits.length+balances.length+transactionTypes.length), dates[i], Color.BLACK, Typeface.NORMAL,ContextCompat.getColor(ActivityInvestmnetAccountReport.this,R.color.white)));
                                    	tr.addView(createDataCell((i+1+ids.length+credits.length+debits.length+balances.length+transactionTypes.length+dates.length), refIds[i], Color.BLACK, Typeface.NORMAL,ContextCompat.getColor(ActivityInvestmnetAccountReport.this,R.color.white)));
                                    	tl.addView(tr, getTableLayoutParams());
                                }     		
                    }
                    else if(flag==1)
                    {
                    	Toast.makeText(ActivityInvestmnetAccountReport.this,"No data found",Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                    	Toast.makeText(ActivityInvestmnetAccountReport.this,responseString,Toast.LENGTH_SHORT).show();
                    }
						progressBar.setVisibility(View.GONE);
                }
				@Override
				public void onError() 
				{
				}
            });
            newFeedTask.execute();
            progressBar.setVisibility(View.VISIBLE);
            }
            catch (Exception e) 
            {
            	e.printStackTrace();
            } 
	}	
	// Seven column arrays where index i in each array belongs to row i. They start with one
	// placeholder each and are replaced only when parseReport finds rows; those are the only times
	// they are drawn.
	String ids[]={"1"},credits[]={"1"},debits[]={"1"},balances[]={"1"},transactionTypes[]={"1"},dates[]={"1"},refIds[]={"1"};
	// Returns "found" after refilling the arrays from at least one Recharge element, "notfound"
	// when there are none, and "error" when parsing or a field lookup throws. On "notfound" and
	// "error" the previous arrays stay in place but are not drawn.
	private String parseReport(String result)
    {
        try 
        {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = builder.parse(new InputSource(new ByteArrayInputStream(result.getBytes())));
            doc.getDocumentElement().normalize();
            NodeList listOfPersons = doc.getElementsByTagName("Recharge");
            String Id="",Debit="",Credit="",Balance="",TransactionType="",Date="",RefId="";
            if(listOfPersons.getLength() > 0) 
            {
                // All arrays are resized to the element count together, so every row index is
                // valid for every column.
                ids=new String[listOfPersons.getLength()];
                debits=new String[listOfPersons.getLength()];
                credits=new String[listOfPersons.getLength()];
                balances=new String[listOfPersons.getLength()];
                transactionTypes=new String[listOfPersons.getLength()];
                refIds=new String[listOfPersons.getLength()];
                dates=new String[listOfPersons.getLength()];
                for(int index = 0; index < listOfPersons.getLength(); index++) 
                {
                    Node firstPersonNode = listOfPersons.item(index);
                    if(firstPersonNode.getNodeType() == Node.ELEMENT_NODE) 
                    {
                        Element firstPersonElement = (Element)firstPersonNode;
                        // A row missing any of these tags makes getTagValue throw, which sends the
                        // whole response to the "error" outcome.
                        Id = getTagValue("Id", firstPersonElement);
                        Debit = getTagValue("DebitUser", firstPersonElement);
                        Credit = getTagValue("CreditUser", firstPersonElement);
                        Balance = getTagValue("Balance", firstPersonElement);
                        RefId = getTagValue("RefId", firstPersonElement);
                        Date = getTagValue("Date", firstPersonElement);
                        TransactionType = getTagValue("TransactionType", firstPersonElement);
                        ids[index]=Id;
                        debits[index]=Debit;
                        credits[index]=Credit;
                        balances[index]=Balance;
                        transactionTypes[index]=TransactionType;
                        dates[index]=Date;
                        refIds[index]=RefId;
                    }
                }
                return "found";
            }
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
            return "error";
        }
        return "notfound";
    }
    // Returns the value of the first child node of the first descendant with this tag, or "" when
    // that element has no children. The tag must be present, because item(0) is dereferenced
    // directly.
    private static String getTagValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node=nodes.item(0);
        String value="";
        if(node!=null)
        {
        	value=node.getNodeValue();
        }
        return value;
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
		int id = item.getItemId();
			// The action bar's up arrow, enabled in onCreate, closes this screen instead of going
			// to a parent activity.
			if(id == android.R.id.home)
			{
				finish();
				return true;
			}
		return super.onOptionsItemSelected(item);
	}
	// Returns true without adding any items, so the menu is shown with no entries of its own.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return true;
	}
}
