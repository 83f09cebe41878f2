/*
 * Static helpers that coerce boxed numbers, BigDecimal, BigInteger and numeric text to primitives
 * with a fallback, and that format numbers through DecimalFormat. They also do rounded arithmetic
 * and comparisons. Float sums and differences are computed in whole hundredths, while the Double
 * operations and comparisons round each operand to a fixed scale with HALF_UP in BigDecimal before
 * combining.
 */
package cn.com.peltetix.wejoy.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

public class NumbericHelper {

	public static int getIntValue(Integer in, int defaultValue) {
		if (in != null) {
			return in;
		}
		
		return defaultValue;

	}
	
	/**
	 * Picks a conversion by runtime type. Fractional values truncate toward zero (Double 3.9 gives
	 * 3, -3.9 gives -3), and Long and BigInteger keep only the low 32 bits. Text goes through
	 * StringHelper.parseDouble before the cast, and null or any unlisted type returns
	 * defaultValue.
	 */
	public static int getIntValue(Object in, int defaultValue) {
		int ret =defaultValue;
		if(in !=null){
			
			if(in instanceof BigDecimal){
				ret =((BigDecimal)in).intValue();
			}
			else if(in instanceof Long){
				ret =((Long)in).intValue();
			}
			else if(in instanceof Integer){
				ret =((Integer)in);
			}
			else if(in instanceof String){
				ret =(int)StringHelper.parseDouble((String)in, defaultValue);
			}else if(in instanceof Double){
				ret =((Double)in).intValue();
			}else if(in instanceof Float){
				ret =((Float)in).intValue();
			}else if(in instanceof BigInteger){
				ret =((BigInteger)in).intValue();
			}
		}
		
		return ret;

	}
	public static long getIntValue(Long in, long defaultValue) {
		if (in != null) {
			return in;
		}
		
		return defaultValue;

	}
	
	/**
	 * Uses the same type dispatch as the int version but widens to long, so Integer and Long
	 * values are exact and doubles truncate toward zero.
	 */
	public static long getLongValue(Object in, long defaultValue) {
		long ret =defaultValue;
		if(in !=null){
			if(in instanceof BigDecimal){
				ret =((BigDecimal)in).longValue();
			}
			else if(in instanceof Long){
				ret =((Long)in);
			}
			else if(in instanceof Integer){
				ret =((Integer)in).longValue();
			}
			else if(in instanceof String){
				ret =(long)StringHelper.parseDouble((String)in, defaultValue);
			}else if(in instanceof Double){
				ret =((Double)in).longValue();
			}else if(in instanceof Float){
				ret =((Float)in).longValue();
			}else if(in instanceof BigInteger){
				ret =((BigInteger)in).longValue();
			}
		}
		
		return ret;

	}
	
	/**
	 * 转化成double
	 * @param in
	 * @param defaultValue
	 * @return
	 */
	public static double getDoubleValue(Object in, double defaultValue) {
		double ret =defaultValue;
		if(in !=null){
			
			if(in instanceof BigDecimal){
				ret =((BigDecimal)in).doubleValue();
			}
			else if(in instanceof Long){
				ret =((Long)in).doubleValue();
			}
			else if(in instanceof Integer){
				ret =((Integer)in).doubleValue();
			}
			else if(in instanceof String){
				ret =StringHelper.parseDouble((String)in, defaultValue);
			}else if(in instanceof Double){
				ret =((Double)in);
			}else if(in instanceof Float){
				ret =((Float)in).doubleValue();
			}else if(in instanceof BigInteger){
				ret =((BigInteger)in).doubleValue();
			}
		}
		
		return ret;

	}
	
	public static Float getFloatValue(Object in, float defaultValue){
		
		if(in ==null){
			return defaultValue;
		}
		if(in instanceof BigDecimal){
			return ((BigDecimal)in).floatValue();
		}
		else if(in instanceof Long){
			return ((Long)in).floatValue();
		}
		else if(in instanceof Integer){
			return ((Integer)in).floatValue();
		}
		else if(in instanceof String){
			return StringHelper.parseFloat((String)in, defaultValue);
		}else if(in instanceof Double){
			return ((Double)in).floatValue();
		}else if(in instanceof Float){
			return ((Float)in);
		}else if(in instanceof BigInteger){
			return ((BigInteger)in).floatValue();
		}else{
			return defaultValue;
		}
		
	}
	
	/**
	 * Uses the default locale's symbols, and a null num returns the pattern text itself. num must
	 * be a Number, as in 3.456 with "0.00" giving "3.46"; DecimalFormat.format rejects other
	 * objects with IllegalArgumentException.
	 */
	public static String getFormatNumber(Object num, String format){
		if(num!=null){
			DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();  
			df.applyPattern(format);
			return df.format(num);
		}else{
			return format;
		}
	}
	public static String getFormatNumber(Object num, String format, String defaultt){
		if(num!=null){
			// A null pattern falls back to the two-decimal default, and a null num returns
			// defaultt unformatted.
			if(format==null){
				return getDefFormatNumber(num);
			}
			DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();  
			df.applyPattern(format);
			
			return df.format(num);
		}else{
			return defaultt;
		}
	}
	
	/**
	 * Null or empty text gives "0.00". Otherwise the value is passed on with pattern "0.00", so 5
	 * gives "5.00".
	 */
	public static String getDefFormatNumber(Object num){
		if(num ==null){
			return "0.00";
		}else if(num instanceof String  && StringHelper.isEmpty((String)num)){
			return "0.00";
		}
		return NumbericHelper.getFormatNumber(num, "0.00");
	}
	
	public static Float add2Float(Float... a){
		long total = 0l;
		for (Float l : a) {
			if (l != null) {
				// Each value becomes whole hundredths, so 0.1f and 0.2f add as 10 + 20 = 30 and
				// return 0.3. Null entries are skipped, and no arguments give 0.
				long ia = Math.round(l * 100);
				total += ia;
			}
		}
		return Long.valueOf(total).floatValue() / 100;
	}
	
	/**
	 * 减
	 * 如果有多个参数，表现为: a1 - a2-a3-a4 ...
	 * @param a
	 * @return
	 */
	public static Float sub2Float(Float... a){
		
		if(a.length==1){
			throw new RuntimeException("请输入至少两个参数。");
		}
		// The first value, with null treated as 0, is the minuend in hundredths: (1.5f, 0.25f)
		// gives 150 - 25 = 125, returned as 1.25.
		long sub = Math.round(NumbericHelper.getFloatValue(a[0], 0) * 100);
		for (int i = 1; i < a.length; i++) {
			long ia = Math.round(a[i] * 100);
			sub -= ia;
		}
		return Long.valueOf(sub).floatValue() / 100;
	}
	
	public static Double sub2Double(Double... a){
		if(a.length==1){
			throw new RuntimeException("请输入至少两个参数。");
		}
		// Each operand is first rounded HALF_UP to 2 decimals, so 19.333 becomes 19.33, and is
		// then subtracted in BigDecimal, so (19.33, 19.33) yields exactly 0.
		BigDecimal data1= new BigDecimal(a[0]).setScale(2, BigDecimal.ROUND_HALF_UP);
		for (int i = 1; i < a.length; i++) {
			
			BigDecimal data2 = new BigDecimal(a[i]).setScale(2, BigDecimal.ROUND_HALF_UP);
			data1 = data1.subtract(data2);
		}
		return data1.doubleValue();
	}
	
	
	public static Double Div2Double(int scale,Double... a){
		if(a.length==1){
			throw new RuntimeException("请输入至少两个参数。");
		}
		// Operands and every intermediate quotient are rounded HALF_UP to scale, so scale 2 with
		// (10.0, 3.0) gives 3.33. A divisor that rounds to zero makes divide throw
		// ArithmeticException.
		BigDecimal data1= new BigDecimal(a[0]).setScale(scale, BigDecimal.ROUND_HALF_UP);
		for (int i = 1; i < a.length; i++) {
			
			BigDecimal data2 = new BigDecimal(a[i]).setScale(scale, BigDecimal.ROUND_HALF_UP);
			data1 = data1.divide(data2,scale,BigDecimal.ROUND_HALF_UP);
		}
		data1 = data1.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return data1.doubleValue();
	}
	
	public static Double add2Double(Double a1,Double a2){
		if(a1==null){
			a1 = 0.00;
		}
		if(a2==null){
			a2 = 0.00;
		}		
		// Nulls count as 0, and each side is rounded to 2 decimals before adding, so 0.1 + 0.2
		// gives 0.10 + 0.20 = 0.30.
		BigDecimal data1= new BigDecimal(a1).setScale(2, BigDecimal.ROUND_HALF_UP);	
		BigDecimal data2 = new BigDecimal(a2).setScale(2, BigDecimal.ROUND_HALF_UP);		
		data1= data1.add(data2);
		return data1.doubleValue();
	}
	//小数部分为0时返回整数形式，否则返回原数值
	public static String getShowIntOrDouble(double value){
		String d = String.valueOf(value);
		// Splits the decimal text at the point: 3.0 gives fraction "0", so the value is printed as
		// "3", while 3.5 keeps "3.5".
		String arr[] = d.split("\\.");
		double xs =0d;
		if(arr.length>=2){
			xs = NumbericHelper.getIntValue(arr[1], 0);
		}
		if(xs<=0){
			d = String.valueOf(NumbericHelper.getIntValue(value, 0));
		}
		return d;
	}
	//判断两个浮点数是否相等
	public static boolean isEqualsFloat(Float a,Float b){
		boolean flag = false;
		if(a!=null && b!=null){
			// Both sides are rounded HALF_UP to 4 decimals before comparing, so 1.00004f and 1.0f
			// count as equal. A null on either side gives false.
			BigDecimal data1= new BigDecimal(a).setScale(4, BigDecimal.ROUND_HALF_UP);
			BigDecimal data2 = new BigDecimal(b).setScale(4, BigDecimal.ROUND_HALF_UP);
			if(data1.compareTo(data2)==0){
				flag = true;
			}
		}
		return flag;
	}
	//判断两个浮点数是否相等
	public static boolean isEqualsDouble(Double a,Double b){
		boolean flag = false;
		if(a!=null && b!=null){
			BigDecimal data1= new BigDecimal(a).setScale(4, BigDecimal.ROUND_HALF_UP);
			BigDecimal data2 = new BigDecimal(b).setScale(4, BigDecimal.ROUND_HALF_UP);
			if(data1.compareTo(data2)==0){
				flag = true;
			}
		}
		return flag;
	}
	public static void main(String[] args) {
		System.out.println(NumbericHelper.sub2Double(19.33,19.33)==0);
	}
	//判断两个浮点数是否相等
	public static boolean isEqualsDoubleValue(Double d1,Double d2,int scale){
		boolean flag = false;
		if(d1!=null && d2!=null){
			BigDecimal data1= new BigDecimal(d1).setScale(scale, BigDecimal.ROUND_HALF_UP);
			BigDecimal data2 = new BigDecimal(d2).setScale(scale, BigDecimal.ROUND_HALF_UP);
			if(data1.compareTo(data2)==0){
				flag = true;
			}
		}
		return flag;
	}
	
	//比较两个浮点数大小，任一为空时返回-2
	public static int compareToDoubleValue(Double d1,Double d2,int scale){
		int flag = -2;
		if(d1!=null && d2!=null){
			BigDecimal data1= new BigDecimal(d1).setScale(scale, BigDecimal.ROUND_HALF_UP);
			BigDecimal data2 = new BigDecimal(d2).setScale(scale, BigDecimal.ROUND_HALF_UP);
			// compareTo after rounding gives -1, 0 or 1, so -2 only ever means a null input.
			flag = data1.compareTo(data2);
		}
		return flag;
	}
	/**
	 * 返回业务要求的双精度浮点型数据
	 */
	public static String foramtDoubleValue(Double d1,int scale){
		if(d1==null){
			d1 = 0.00;
		}
		// Always prints exactly scale fraction digits without grouping, using DecimalFormat's
		// default HALF_EVEN rounding. 1234.5 with scale 2 gives "1234.50", 0.125 gives "0.12", and
		// null gives "0.00".
		DecimalFormat df = new DecimalFormat();

		df.setMinimumFractionDigits(scale);
		df.setMaximumFractionDigits(scale);
	
		df.setGroupingUsed(false);
		return df.format(d1);
	}
}
