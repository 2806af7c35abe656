/*
 * Converts ints and shorts to and from little-endian bytes, either into new arrays or at an offset
 * inside a caller's buffer; the offset-taking writers return the index just past what they wrote,
 * so calls can be chained. It also converts between GregorianCalendar and 14 ASCII digit bytes in
 * the form yyyyMMddHHmmss, using 1900-01-01 00:00:00 for a null calendar and for a zero year or
 * month. A last helper builds a longer copy of an array with extra bytes written at a given
 * offset.
 */
package cn.lorlalin.moplusand.utils;

import java.util.GregorianCalendar;

public class TransferTools {
		
	//int到byte数组的转换   
	static public byte[] intToBytes(int i){     
	   // Lowest byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
	   byte[] result = new byte[4];                                       
	   result[0] = (byte)(i &0xFF);                                                                                                                               
	   result[1] = (byte)((i>>8)& 0xFF);                                
	   result[2] = (byte)((i>>16)& 0xFF);                               
	   result[3] = (byte)((i>>24)& 0xFF);                               
	  
	  
	   return result;                     
	   }                                                                           
	//int到byte数组的转换   
	static public int intToBytes(byte[] result, int offset, int IntValue){     
	   // Writes the same low-first layout in place; at least four bytes must remain from offset,
	   // or an ArrayIndexOutOfBoundsException is thrown.
	   result[offset++] = (byte)(IntValue & 0xFF);                                                                                                                               
	   result[offset++] = (byte)((IntValue>>8)& 0xFF);                                
	   result[offset++] = (byte)((IntValue>>16)& 0xFF);                               
	   result[offset++] = (byte)((IntValue>>24)& 0xFF);                               
	  
	   // offset has advanced by four, so this is where the next field starts.
	   return offset;                                           
	   }                                                                           
	  
	//byte数组到int的转换   
	static public int bytesToInt(byte[] result) {                                             
	   int value=0;                                             
	   // Each byte is masked after widening because Java bytes are signed; unmasked, 0xFF would
	   // sign-extend to -1 and set every higher bit.
	   value|= ((int)result[0]&0xFF);                                    
	   value|= ((int)result[1] << 8 &0xFF00);                       
	   value|= ((int)result[2] << 16 &0xFF0000);                    
	   // The top byte carries the sign into bit 31, so {0x00, 0x00, 0x00, 0x80} decodes to
	   // Integer.MIN_VALUE, matching what intToBytes writes for it.
	   value|= ((int)result[3] << 24 &0xFF000000);                   
	   return value;                                            
	   }                                                                           
	//byte数组到int的转换   
	static public int bytesToInt(byte[] result,int offset) {                                             
	   int value=0;                                             
	   // Reads offset through offset+3, lowest first; the increments act on a local copy, so the
	   // caller's offset is unchanged.
	   value|= ((int)result[offset++]&0xFF);                                    
	   value|= ((int)result[offset++] << 8 &0xFF00);                       
	   value|= ((int)result[offset++] << 16 &0xFF0000);                    
	   value|= ((int)result[offset++] << 24 &0xFF000000);                   
	   return value;                                            
	   }                                                                           
	  
	//short到byte数组的转换   
	static public byte[] shortToBytes(short ShortValue){     
	   byte[] result = new byte[2];                                       
	   // Low byte first, as the int methods and bytesToShort: 0x1234 gives {0x34, 0x12}.
	   result[0] = (byte)(ShortValue &0xFF);                                                   
	   result[1] = (byte)((ShortValue>>8)& 0xFF);                                
	   return result;                     
	   }                                                                           
	//short到byte数组的转换   
	static public int shortToBytes(byte[] result, int offset, short ShortValue){     
	   // Returns offset plus two, the index after the written short.
	   result[offset++] = (byte)(ShortValue &0xFF);                                                   
	   result[offset++] = (byte)((ShortValue>>8)& 0xFF);
	   return offset;                     
	   }                                                                           
	  
	//byte数组到short的转换   
	static public short bytesToShort(byte[] result) {                                             
	   short value=0;                                             
	   value|= ((int)result[0]&0xFF);                                   
	   // The value is built in int arithmetic and narrowed by the compound assignment, so bit 15
	   // becomes the sign: {0x00, 0x80} gives -32768.
	   value|= ((int)result[1] << 8 &0xFF00);                                                         
	   return value;                                            
	   }                                                                           
	//byte数组到short的转换   
	static public short bytesToShort(byte[] result, int offset) {                                             
	   short value=0;                                             
	   value|= ((int)result[offset++]&0xFF);                                   
	   value|= ((int)result[offset++] << 8 &0xFF00);                                                         
	   return value;                                            
	   }                                                                           
	  
	// byte[]转化为Calendar    
	 static  public GregorianCalendar bytesToCalendar(byte[] dateBytes){
	 	
		// At least 14 ASCII digit bytes are expected; each field is digit minus '0' times its
		// place value. Example: "20101111083005" gives year 2010, month 10 (November, since
		// Calendar months start at 0), day 11, 08:30:05.
		int offset = 0;
		int year = (dateBytes[offset] - (byte)'0') *1000 + (dateBytes[offset+1] - (byte)'0') *100 + (dateBytes[offset+2] - (byte)'0') *10  + (dateBytes[offset+3] - (byte)'0') *1 ; offset += 4;
		int month = ( ((dateBytes[offset] - (byte)'0') *10 ) + (dateBytes[offset+1] - (byte)'0') ) -1 ; offset += 2;
		int day = ( ((dateBytes[offset] - (byte)'0') *10 ) + (dateBytes[offset+1] - (byte)'0') ) ; offset += 2;
		int hour = ( ((dateBytes[offset] - (byte)'0') *10 ) + (dateBytes[offset+1] - (byte)'0') ) ; offset += 2;
		int min = ( ((dateBytes[offset] - (byte)'0') *10 ) + (dateBytes[offset+1] - (byte)'0') ) ; offset += 2;
		int second =  ((((dateBytes[offset] - (byte)'0') *10 ) + (dateBytes[offset+1] - (byte)'0') ));  offset += 2;
		
		// A year of 0000 or a month of 00 (which becomes -1) is treated as no date and replaced by
		// 1900-01-01 00:00:00; other out-of-range values reach the lenient calendar, which rolls
		// them over.
		if( year == 0 || month == -1 ) { 	
			year = 1900;
			month = 0 ;
			day = 1;
			hour = 0;
			min = 0 ;
			second = 0;
		}
		
		// The calendar starts at the current time and set does not touch milliseconds, so the
		// result keeps the current millisecond value.
		GregorianCalendar cal = new GregorianCalendar(  );
		cal.set( year, month, day, hour, min, second );
		
		return cal; 
	}
	 
	 // Calendar转化为14位数字字符的byte[] (yyyyMMddHHmmss)
	 static  public byte[] calendarToBytes( GregorianCalendar cal ) {
		  	// A null calendar encodes as 19000101000000, the same placeholder bytesToCalendar
		  	// produces for a zero date.
		  	if( cal == null ) {
		  		cal = new GregorianCalendar( 1900, 0,1,0,0,0 );
		  	}
		  	
			int year = cal.get( GregorianCalendar.YEAR );
			// Adds one back because Calendar months start at 0.
			int month = cal.get( GregorianCalendar.MONTH ) + 1;
			int day = cal.get( GregorianCalendar.DAY_OF_MONTH );
			int hour = cal.get( GregorianCalendar.HOUR_OF_DAY );
			int min = cal.get( GregorianCalendar.MINUTE );
			int second = cal.get( GregorianCalendar.SECOND );
			
	 		// Each field becomes fixed-width digits, each one a value divided by its place value
	 		// plus '0'; 2010-11-11 08:30:05 encodes as the bytes of "20101111083005". The year
	 		// must be 0 to 9999 to fit four digits.
	 		byte[] bytes = new byte[ 14 ];
			int offset = 0;
	 		// year is reduced by modulo after each digit, so the next division sees only the
	 		// remaining places.
	 		bytes[ offset ] = (byte)(year/1000 ); bytes[offset] += (byte)'0'; offset ++; year = year%1000;
	 		bytes[ offset ] = (byte)(year/100 ); bytes[offset] += (byte)'0'; offset ++; year = year%100;
	 		bytes[ offset ] = (byte)(year/10 ); bytes[offset] += (byte)'0'; offset ++;
	 		bytes[ offset ] = (byte)(year%10 ); bytes[offset] += (byte)'0'; offset ++; 
	 		
			bytes[ offset ] = (byte)(month/10 ); bytes[offset] += (byte)'0'; offset ++;   
	 		bytes[ offset ] = (byte)(month%10 ); bytes[offset] += (byte)'0'; offset ++;
	
	 		bytes[ offset ] = (byte)(day/10 ); bytes[offset] += (byte)'0'; offset ++;   
	 		bytes[ offset ] = (byte)(day%10 ); bytes[offset] += (byte)'0'; offset ++;
	
	 		bytes[ offset ] = (byte)(hour/10 ); bytes[offset] += (byte)'0'; offset ++;   
	 		bytes[ offset ] = (byte)(hour%10 ); bytes[offset] += (byte)'0'; offset ++;
	
	 		bytes[ offset ] = (byte)(min/10 ); bytes[offset] += (byte)'0'; offset ++;   
	 		bytes[ offset ] = (byte)(min%10 ); bytes[offset] += (byte)'0'; offset ++;
	
	 		bytes[ offset ] = (byte)(second/10 ); bytes[offset] += (byte)'0'; offset ++;   
	 		bytes[ offset ] = (byte)(second%10 ); bytes[offset] += (byte)'0'; offset ++;

			return bytes;
		}

	 // 复制源数组到加长的新数组，并在指定位置写入附加数据
	 static public byte[] addItemInfo(byte[] sourcebytes, int srcoffset, byte[] infobytes) {
 		byte[] addedbytes = new byte[sourcebytes.length + infobytes.length];
 		System.arraycopy(sourcebytes, 0, addedbytes, 0, sourcebytes.length);
 		// The result is as long as both inputs together, with infobytes written from srcoffset
 		// over whatever is there. An srcoffset equal to sourcebytes.length appends; a smaller one
 		// leaves zeros at the tail, and one where srcoffset plus infobytes.length passes the new
 		// length makes arraycopy throw.
 		System.arraycopy(infobytes, 0, addedbytes, srcoffset ,infobytes.length );
		return addedbytes;
	}

	 
}
