package com.dorvenex.ccmp.test;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatConcert {
	
	public static void main(String[] args)
	{
		
		Date date = null;
		String  output = null;
		String input = "23/12/2014";
		// Example: "23/12/2014" read as dd/MM/yyyy and written as yyyy-MM-dd gives "2014-12-23".
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		DateFormat outputformat = new SimpleDateFormat("yyyy-MM-dd");

		try {
		      date = df.parse(input);
		output = outputformat.format(date);
		System.out.println(output);
		} catch (Exception e) {
		     
		}
	}
	
	
	/**
	 * Parses dob with inpPattern, then reuses the same formatter for outputPattern, so applyPattern
	 * must come after parse. Returns "-" when dob cannot be parsed.
	 */
	public static String convertDateforAll(String inpPattern,String dob,String outputPattern) {

		String formateddob = "-";
		SimpleDateFormat sdf = new SimpleDateFormat(inpPattern);
		try {
			System.out.println(dob);
			Date date = sdf.parse(dob);
			sdf.applyPattern(outputPattern);
			formateddob = sdf.format(date);
		}

		catch (ParseException e) {
			e.printStackTrace();
		}
		return formateddob;
	}
	

}
