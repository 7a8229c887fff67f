/*
 * Prepares the app's SQLCipher database by copying a prebuilt name_master.db out of the APK assets
 * into the app's database directory the first time a helper is built. The copy runs inside the
 * constructor, before any open call on the helper, so the file is in place when SQLiteOpenHelper
 * first opens it. onCreate and onUpgrade do nothing, so the tables come only from the copied file.
 */
package com.dradario.namemaster.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**************************
 * 要点：
 *
 * 1. 将assets目录下的数据库文件拷贝到指定目录下
 */

public class DBHelper extends SQLiteOpenHelper {

    public static final String PACKAGE_NAME = "com.dradario.namemaster";
    public static final String DB_NAME = "name_master.db";
    private Context context = null;
    /**
     * The existence check and the copy both use DB_NAME rather than the name argument, so only
     * that one file is ever seeded.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        File myDataPath = context.getDatabasePath(DB_NAME);
        if(!myDataPath.exists()){
            copyDatabase();
        }

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Creates the database directory if needed, then streams the asset into it in 10 KB chunks; it
     * does nothing if the file already exists.
     */
    private void copyDatabase(){
        File dir = context.getDatabasePath(DB_NAME).getParentFile();
        if (!dir.exists()) {
            if (dir.mkdirs()) {
                Log.e(PACKAGE_NAME, "创建数据库目录成功。");
            }
        }
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            Log.e(PACKAGE_NAME, "数据库文件不存在，开始执行拷贝。");
            try (InputStream inputStream = context.getResources().getAssets().open(DB_NAME);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[10*1024];
                int count = 0;
                while((count=inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, count);
                }
                Log.e(PACKAGE_NAME, "数据库文件拷贝完成。");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e(PACKAGE_NAME, "拷贝失败，源文件不存在。");
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                Log.e(PACKAGE_NAME, "拷贝失败，打开源文件异常。");
            }
        }

    }
}
