/*
 * Static helpers that join an exception's message with its chained SQL exception and cause into
 * one string, and left-pad numbers with zeros to a minimum width.
 */
package br.zenrotec.api.util;

import java.sql.SQLException;
import java.text.SimpleDateFormat;

public class Utils {

    public static final SimpleDateFormat F_SQL = new SimpleDateFormat("yyyy-MM-dd");

    
    public static String getStringErroSQLException(Exception e){
        
        String msg = e.getMessage();
        
        if(e instanceof java.sql.SQLException ){
            
            msg +=". Next Exception: " + ((SQLException)e).getNextException();
        }
        
        if(e.getCause()!=null){
            
            msg +=". Cause: " + e.getCause().getMessage();
        }
        
        return msg;
    }
    
    public static String padLeftDouble(int sizePad, double valor){
    
        // Rounds to no decimals before padding, e.g. sizePad 5 and 12.6 give "00013"; longer
        // values are not cut.
        return String.format("%0" + sizePad + ".0f", valor);
  }
    
    public static String padLeft(int sizePad, int valor){
    
        // Width is a minimum, e.g. sizePad 4 and 7 give "0007".
        return  String.format("%0" + sizePad + "d", valor);
    
}

}
