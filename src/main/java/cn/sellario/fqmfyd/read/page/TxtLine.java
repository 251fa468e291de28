/*
 * Holds one rendered line as a list of TxtChar and rebuilds its text by joining each character's
 * data.
 */
package cn.sellario.fqmfyd.read.page;

import java.util.List;

public class TxtLine {

    private List<TxtChar> charsData;

    public String getLineData() {
        // A line whose chars were never set reads as an empty string.
        if (charsData == null) { return ""; }
        String s=""; 
        for (TxtChar txtChar : charsData) {
        	s+=txtChar.getChardata();
		}
        return s;
    }
    
    
    
    
	public List<TxtChar> getCharsData() {
		return charsData;
	}




	public void setCharsData(List<TxtChar> charsData) {
		this.charsData = charsData;
	}




	@Override
	public String toString() {
		// Prints the joined text, so a null char list prints as empty.
		return "ShowLine [Linedata=" + getLineData()+ "]";
	} 

   
}
