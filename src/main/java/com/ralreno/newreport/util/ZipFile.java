/*
 * Packs a single file or a whole directory tree into a zip archive using the Ant zip classes.
 * Directory walks recurse through zipDir, which builds slash-separated entry names, and every
 * file's bytes are copied into its entry by the stream-level zip method.
 */
package com.ralreno.newreport.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipOutputStream;

public class ZipFile 
{
	
	
	
	public static void main(String[] arg){
		String sourcefile="G:\\vsspsi\\reportdata\\QuanGuo_samsune_20090506.xls";
		String zipfile="G:\\vsspsi\\reportdata\\QuanGuo_samsune_20090506.zip";

		  ZipFile.zip(sourcefile,zipfile);
	}

 
 /**
  * create zip package
  */
 public static void zip(String sourcefile,String zipfilename,String base) throws Exception 
 {
    try
    {
    	File f = new File(sourcefile);
       	if(f.isDirectory()){
    		throw new Exception("请选择一个文件，而不是一个目录."); 
    	}
       	FileInputStream in = new FileInputStream(f);
    	// The incoming base is discarded, so the entry is always named after the file itself, with
    	// no directory prefix.
    	base=f.getName();
    	ZipOutputStream zout=new ZipOutputStream(new FileOutputStream(zipfilename));
    	ZipFile.zip(in,zout,base);
    	zout.close();
    }
    catch(IOException e)
    {
     throw new Exception(e.getMessage());
    }
 } 
 
	  public static void zip(String sourcefilename,String zipfilename)
	  {
	   
	   try
	   {
	   File sourcefile = new File(sourcefilename); 
	   ZipOutputStream zout=new ZipOutputStream(new FileOutputStream(zipfilename));
	   // An empty base makes the source's own name the first segment of every entry path.
	   ZipFile.zipDir(sourcefile,zout,"");
	   
	   zout.close();
	   }
	   catch(IOException e)
	   {
	    throw new RuntimeException(e.getMessage(), e);
	   }
	  }
	  
 public static void zipDir(File sourcedir, ZipOutputStream zout,String base) 
 {
   
  try
  {
  if(sourcedir.isDirectory())
  {
  File[] files=sourcedir.listFiles();
  // For a folder named reports that holds a.xls, base goes from empty to reports, and the file
  // becomes entry reports/a.xls.
  if(base.length()==0)
  base=sourcedir.getName();
  else
  base=base+"/"+sourcedir.getName();
  for(int i=0; i<files.length; i++)
  {
   ZipFile.zipDir(files[i],zout,base);
  }
  }
  else
  {
  
  FileInputStream in=new FileInputStream(sourcedir);
  if(base.length()==0)
   base=sourcedir.getName();
  else
   base=base+"/"+sourcedir.getName();
  ZipFile.zip(in,zout,base);
  System.out.println("put "+sourcedir.getName()+" file in zip......");
  
  }
  }
  catch(IOException e)
  {
   throw new RuntimeException(e.getMessage(), e);
  }
   
 } 
 public static void zip(FileInputStream in,ZipOutputStream zout,String base) 
 {
  try
  {
  zout.putNextEntry(new ZipEntry(base));
  int len=0;
  
  // Copies one byte per read call until end of stream, then closes the input; the zip stream stays
  // open for further entries.
  while((len=in.read())!=-1)
  {
   zout.write(len);
  }
  in.close();
  }
  catch(IOException e)
  {
   throw new RuntimeException(e.getMessage(), e);
  } 
 }
}
