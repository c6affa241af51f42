/*
 * Command-line entry that builds the national reports, running the all-units export first and then
 * the two fixed extra reports, both for the day before the given date.
 */
package com.ralreno.report;

import com.ralreno.common.util.FileLog;

import java.util.ResourceBundle;

public class ExpLocalQuanGuoGeJiDanWei {
   public ExpLocalQuanGuoGeJiDanWei() {
   }
   public static void main(String[] args) {
       try {
         ResourceBundle.getBundle("app");
         // With no argument both exports use today's date. Otherwise args[0] must be yyyyMMdd, and
         // a parse failure is logged before either export writes anything.
         if ((args == null) || (args.length < 1 )) {
             ExpLocalExcelFileBo.exportQuanGuoGeJiDanWei(null);
             ExpLocalExcelFileBo.exportQuanGuoOthers(null);
         } else {
             ExpLocalExcelFileBo.exportQuanGuoGeJiDanWei(args[0]);
             ExpLocalExcelFileBo.exportQuanGuoOthers(args[0]);
         }
       } catch ( Exception e ) {
           FileLog.errorLog(e);
       }
    }
}
