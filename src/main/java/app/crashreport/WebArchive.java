/*
 * Collects a crash report's content and packs it into an in-memory zip, with a per-prefix
 * SharedPreferences cache that lets already-known entries be replaced by a cached text value.
 * Files in the report directory and byte entries in MemoryEntries become zip entries, and text
 * entries become a manifest written last. For each name, resolveEntry consults the strategies map
 * and CacheUtils. On a miss it records the content hash in values, which extractArchive later
 * reads to store an archive's entries in the cache. extractArchive therefore relies on an earlier
 * buildArchive on the same instance. Parceling carries only the stateFile path; the object itself
 * is serialized to that file.
 */
package app.crashreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.asset.map.CrashUtils;
import app.core.StringDecryptor;
import app.crash.collector.CrashLogCollector;
import app.crash.collector.MemoryInfoCollector;
import app.crash.monitor.CrashReport2;
import app.device.util.BytesDecoder;
import app.device.util.DigestUtils;
import app.device.util.FileUtils;
import app.device.util.StreamUtils;
import app.device.util.TextHasher;
import app.sdk.AppSdk;

/**
 * <p>用于储存错误报告内容的包</p>
 */
public class WebArchive implements Parcelable,CrashReport2,Serializable {
    // what follows an entry of the manifest: after a short value, after a long one
    static final String[] MANIFEST_SEPARATORS = AppSdk.getContext().getResources().getStringArray(R.array.crash_manifest_separators);
    /**
     * The file that writeToParcel serializes this whole object into; the parcel itself carries
     * only this path.
     */
    @NonNull
    public final File stateFile;
    /**
     * Created in the constructor if absent. buildArchive reads its non-empty files, FileStore
     * resolves names under it, and clearDirectory deletes it.
     */
    @NonNull
    public final File directory;
    /**
     * binaries become zip entries, and texts become the manifest entry.
     */
    public final MemoryEntries memory;
    public final FileStore fileStore;
    /**
     * Maps a file-name prefix to a cache level. Every prefix that a name starts with is tried, in
     * HashMap order.
     */
    public Map<String,CrashReport2.CrashReportLevel> strategies = new HashMap<>();
    /**
     * Holds content hashes keyed by file name, filled by resolveEntry on cache misses, plus the
     * crash identifier that buildArchive stores under a decrypted key. extractArchive reads both
     * back when writing the cache.
     */
    public Map<String,String> values = new HashMap<>();

    /**
     * Its stack frames are condensed by CacheUtils.describeThrowable into the identifier that
     * buildArchive and the cache use as the version.
     */
    @Nullable
    public final Throwable creationError;

    /**
     * 创建一个带有指定文件夹的包
     * @param directory 指定该包存放的位置
     * @param stateFile 包的序列化存储位置
     * @param creationError 创建该包前遇到的错误
     */
    public WebArchive(@NonNull File directory, @NonNull File stateFile, @Nullable Throwable creationError) {
        this.stateFile = stateFile;
        this.memory = new MemoryEntries();
        this.fileStore = new FileStore();
        this.directory=directory;

        // Creating the directory up front lets FileStore.save copy into it before anything else
        // has written there.
        if(!directory.exists())
            directory.mkdirs();
        this.creationError = creationError;
    }

    // 解析条目
    public final Pair<String,String> resolveEntry(Context applicationContext,
                                              String fileName,
                                              Object inputData,
                                              String version) {
        // Returns a pair of (decrypted prefix plus matched prefix, cached value) on a cache hit,
        // or null. inputData must be a File or a byte[], since anything else reaches the byte[]
        // cast.
        String result = null;
        CrashReport2.CrashReportLevel effectivePolicy = null;
        String matchedKey = null;
        String inputHash = null;

        Set<String> keys = strategies.keySet();
        for (String key : keys) {
            if (fileName.startsWith(key)) {
                CrashReport2.CrashReportLevel savedPolicy = strategies.get(key);
                if (savedPolicy != null) {
                    //按策略查询缓存，必要时计算输入的哈希值
                    if (savedPolicy == CrashReport2.CrashReportLevel.ERROR) {
                        result = CacheUtils.readValue(applicationContext, key, version,null, savedPolicy);
                    } else {
                        // The hash is computed once and reused for every further matching prefix.
                        // For example, with prefixes "log" and "log_" both at CONTENT, "log_1.txt"
                        // is hashed only once.
                        if (inputHash == null) {
                            if (inputData instanceof File) {
                                inputHash = CacheUtils.fileDigest((File) inputData);
                            } else {
                                inputHash = CacheUtils.getHash((byte[]) inputData);
                            }
                        }
                        result = CacheUtils.readValue(applicationContext, key, version, inputHash, savedPolicy);
                    }
                    effectivePolicy = savedPolicy;
                }
                // Set even when the prefix has no policy, so on a hit the returned name uses the
                // last prefix visited.
                matchedKey = key;
                // On a miss the loop keeps going, so every matching prefix gets a chance before
                // null is returned.
                if (result != null) break; // 找到匹配项后立即跳出循环
            }
        }

        if (result != null) {
            return Pair.create(StringDecryptor.decrypt("") + matchedKey, result);
        }

        // 如果结果为null且策略有效，则更新values映射
        if (effectivePolicy != null && inputHash != null) {
            values.put(fileName, inputHash);
        }

        return null;
    }

    /**
     * 获取该包的存放位置
     * @return 该包存放的位置
     */
    public File getDirectory(){
        return this.directory;
    }

    /**
     * 将该错误报告打包并返回数据对象
     * @param context 提供上下文信息以访问文件系统
     * @param deleteDirectory 是否将文件夹{@link #directory}中的文件一并打包
     * @return 打包后的数据对象
     * @throws IOException IO异常，原因可能从外存储读取文件错误
     */
    public ReportPayload buildArchive(Context context,boolean deleteDirectory) throws IOException {
        // The whole archive is assembled in memory, and its bytes are taken only after the stream
        // is closed.
        ByteArrayOutputStream bais=new ByteArrayOutputStream();
        ZipOutputStream zos=new ZipOutputStream(bais);
        // The head entry comes first. It carries the crash identifier as its zip comment when
        // creationError yields one.
        ZipEntry entry=new ZipEntry(context.getString(R.string.crash_head_entry));
        boolean useUnityCache=false,hasErrorMessage=false;
        String version = CacheUtils.describeThrowable(creationError);
        // version is null when there is no creationError or its stack is empty.
        if(version!=null){
            entry.setComment(StringDecryptor.decrypt("")+version);
            // The identifier is stored in values so that extractArchive can key the cache with the
            // same string later.
            values.put(StringDecryptor.decrypt(""), version);
        }
        zos.putNextEntry(entry);

        // The flag only controls whether the directory's files are read in; nothing here removes
        // them.
        if (deleteDirectory) {
            File[] files=directory.listFiles();

            if(files != null){
                for (File file : files) {
                    // Zero-length files are skipped entirely, so they neither set the flags below
                    // nor reach the cache lookup.
                    long len = file.length();
                    if (len > 0) {
                        String fileName=file.getName();

                        if(MemoryInfoCollector.isEmpty(fileName))
                            hasErrorMessage=true;

                        if(CrashLogCollector.isValidName(fileName))
                            useUnityCache=true;

                        // A cache hit turns the file into a text entry, which ends up in the
                        // manifest. A miss copies the raw file into the zip under its prefixed
                        // entry name.
                        Pair<String,String> pair=resolveEntry(context,fileName,file,version);
                        if(pair!=null){
                            memory.setText(pair.first, pair.second);
                        }else {
                            zos.putNextEntry(new ZipEntry(toEntryName(fileName)));
                            CrashUtils.copy(new FileInputStream(file), zos);
                            zos.closeEntry();
                        }
                    }
                }
            }
        }

        // When the text under this key exists, four more text entries are set from the two flags
        // and from whether that text contains a decrypted marker.
        String summaryText = memory.getText(StringDecryptor.decrypt(""));
        if (summaryText != null) {
            memory.setText(StringDecryptor.decrypt(""), useUnityCache ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
            memory.setText(StringDecryptor.decrypt(""), hasErrorMessage ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
            if(summaryText.contains(StringDecryptor.decrypt(""))){
                memory.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }else {
                memory.setText(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }

        // This is the live binaries map, not a copy. resolveEntry and setText only touch values
        // and texts, so iterating it here is not disturbed.
        Map<String,byte[]> map=memory.getBinaries();
        Set<String> keySet=map.keySet();

        for(String key:keySet) {
            byte[] value = map.get(key);
            // The manifest key is excluded because the manifest is regenerated below and must be
            // written exactly once, as the last entry.
            if (value != null && value.length != 0 && !key.equals(context.getString(R.string.crash_manifest_entry))) {
                Pair<String, String> pair = resolveEntry(context,key,value,version);
                if(pair!=null){
                    memory.setText(pair.first, pair.second);
                }else {
                    zos.putNextEntry(new ZipEntry(toEntryName(key)));
                    zos.write(value);
                    zos.closeEntry();
                }
            }
        }

        //生成文本清单并存入二进制条目
        memory.snapshot();

        //写出清单条目
        byte[] byteText = map.get(context.getString(R.string.crash_manifest_entry));
        zos.putNextEntry(new ZipEntry(toEntryName(context.getString(R.string.crash_manifest_entry))));
        zos.write(byteText);
        zos.closeEntry();

        zos.flush();
        zos.close();
        byte[] data=bais.toByteArray();
        // The manifest bytes are returned a second time, alongside the zip, so callers can use
        // them without unzipping.
        return new ReportPayload(data,byteText);
    }

    /**
     * Only entry names are used; entry contents are never read. Each name is reduced to its last
     * path segment, and for every matching prefix the cache records baseUrl under the identifiers
     * built from the crash id and the hash in values.
     */
    public void extractArchive(@NonNull Context applicationContext,byte[] data,@NonNull String baseUrl) {
        ByteArrayInputStream bais=new ByteArrayInputStream(data);
        ZipInputStream zis=new ZipInputStream(bais);

        try {
            String basePath = applicationContext.getFilesDir().getCanonicalPath();
            ZipEntry entry;
            String version = values.get(StringDecryptor.decrypt(""));

            while ((entry = zis.getNextEntry()) != null) {
                String canonicalPath = new File(basePath, entry.getName()).getCanonicalPath();
                // A name that resolves outside the app's files directory throws, and the catch
                // below ends processing of the remaining entries.
                if(canonicalPath.startsWith(basePath)){
                    String key = baseName(entry.getName());
                    // This is null when buildArchive never recorded a hash for the name, for
                    // example after a cache hit or an ERROR-only match.
                    String binHash = values.get(key);
                    Set<String> keys = strategies.keySet();
                    for (String k : keys) {
                        if (key.startsWith(k)) {
                            CrashReport2.CrashReportLevel savedPolicy = strategies.get(k);
                            //写入缓存
                            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + savedPolicy + StringDecryptor.decrypt("") + key);
                            CacheUtils.writeValue(applicationContext, k, version, binHash, savedPolicy, baseUrl);
                        }
                    }

                }else{
                    throw new SecurityException(StringDecryptor.decrypt("") + entry.getName());
                }
            }
        }catch (IOException | SecurityException ignored){

        } finally {
            StreamUtils.closeQuietly(zis);
            StreamUtils.closeQuietly(bais);
        }
    }

    @Override
    public void setStrategy(String key,CrashReport2.CrashReportLevel policy) {
        // A null policy removes the prefix, so later lookups for it stop.
        if(policy==null){
            strategies.remove(key);
        }else{
            strategies.put(key,policy);
        }
    }

    /**
     * Prefixes a name with a decrypted constant for use as a zip entry name; null passes through.
     */
    public final String toEntryName(String name){
        if(name==null)
            return null;
        return StringDecryptor.decrypt("")+name;
    }

    @Override
    public MemoryAccess getMemory() {
        return memory;
    }
    /**
     * Returns the part after the last '/'. A name without '/' is returned whole, because
     * lastIndexOf gives -1 and idx becomes 0. For example "a/b/c.txt" gives idx 4 and "c.txt". A
     * name ending in '/' gives toEntryName("").
     */
    public final String baseName(String zipEntryName){
        if(zipEntryName==null)
            return null;

        try{
            int idx=zipEntryName.lastIndexOf('/')+1;

            if(idx==zipEntryName.length())
                return toEntryName("");

            return zipEntryName.substring(idx);
        }catch (IndexOutOfBoundsException e){
            return null;
        }
    }

    /**
     * texts is a LinkedHashMap so that manifest lines follow first insertion order. Re-setting a
     * key replaces its value but keeps its position.
     */
    @VisibleForTesting
    public class MemoryEntries implements MemoryAccess,Serializable {
        public Map<String,byte[]> binaries;
        public Map<String,String> texts;

        public MemoryEntries(){
            binaries=new HashMap<>();
            texts=new LinkedHashMap<>();
        }

        @Override
        public void putText(String name,String text) {
            // Stores the text as bytes, so it becomes its own zip entry rather than a manifest
            // line.
            putBytes(name,text.getBytes(Charset.forName(AppSdk.getContext().getString(R.string.crash_charset))));
        }

        @Override
        public void setText(String key, String text){
            if(key==null)
                return;
            if(key.contains(StringDecryptor.decrypt("")))
                key=key.replace(',',';');
            if(key.contains(StringDecryptor.decrypt(""))){
                key=key.replace('=','-');
            }
            if(text!=null&&text.contains(StringDecryptor.decrypt("")))
                text=text.replace(',',';');

            // Values longer than 500 characters are cut to 500, except under two exempt keys. A
            // 600-character value keeps characters 0 to 499.
            if(!StringDecryptor.decrypt("").equals(key)&&!StringDecryptor.decrypt("").equals(key)&&text!=null&&text.length()>500)
                text=text.substring(0,500);

            if(text==null)
                text= StringDecryptor.decrypt("");

            texts.put(key,text);
        }


        public final Map<String,byte[]> getBinaries(){
            return binaries;
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
        public byte[] buildManifest() {
            StringBuilder sb=new StringBuilder(AppSdk.getContext().getString(R.string.crash_manifest_start));
            String version=texts.get(StringDecryptor.decrypt(""));

            if(version!=null) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(version);
                sb.append(StringDecryptor.decrypt(""));
            }

            version=texts.get(StringDecryptor.decrypt(""));

            if(version!=null) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(version);
                sb.append(StringDecryptor.decrypt(""));
            }

            version=texts.get(StringDecryptor.decrypt(""));

            if(version!=null) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(version);
                sb.append(StringDecryptor.decrypt(""));
            }

            Set<String> keys=texts.keySet();

            for(String key:keys) {
                String value = texts.get(key);
                if (!key.equals(StringDecryptor.decrypt(""))&&!key.equals(StringDecryptor.decrypt(""))&&!key.equals(StringDecryptor.decrypt(""))&&!key.equals(StringDecryptor.decrypt(""))) {
                    sb.append(key);
                    sb.append('=');
                    sb.append(value);
                    // Only one trailing newline of the value is dropped, so the separator follows
                    // on the same line.
                    if (sb.charAt(sb.length() - 1) == '\n')
                        sb.deleteCharAt(sb.length() - 1);
                    // Short values, under 15 characters, take the first separator and longer ones
                    // the second. For example "a=xyz" takes separator 0.
                    if(value==null||value.length()<15)
                        sb.append(MANIFEST_SEPARATORS[0]);
                    else
                        sb.append(MANIFEST_SEPARATORS[1]);
                }
            }

            version=texts.get(StringDecryptor.decrypt(""));
            if(version!=null){
                sb.append(StringDecryptor.decrypt(""));
                sb.append(version);
                sb.append("\n");
            }

            // 去掉末尾多余的分隔符和换行
            while(true) {
                int last=sb.length()-1;
                // Strips every trailing comma and newline so the closing brace follows the last
                // value directly. A comma at index 0 is kept.
                if ((last>0 && sb.charAt(last) == ',') || sb.charAt(last) == '\n')
                    sb.deleteCharAt(last);
                else
                    break;
            }
            sb.append('}');
            version=sb.toString();

            // Encoded with the same configured charset that putText and putBytes use.
            return version.getBytes(Charset.forName(AppSdk.getContext().getString(R.string.crash_charset)));
        }

        @Override
        public void putFile(String key,File file) throws FileNotFoundException {
            this.putStream(key,new FileInputStream(file));
        }

        @Override
        public void putStream(String key,@NonNull InputStream input) {
            // The whole stream is buffered in memory before the size limit in putBytes is applied.
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            CrashUtils.copy(input,baos);

            this.putBytes(key,baos.toByteArray());
        }

        public void putBytes(String key, byte[] data){
            // Null data is ignored. Data over 3000*1024 = 3,072,000 bytes is replaced by a short
            // decrypted placeholder, so a 3,100,000-byte file is stored as the placeholder only.
            if(data==null)
                return;
            else if(data.length>3000*1024)//限制最大数据存储
                data= StringDecryptor.decrypt("").getBytes(Charset.forName(AppSdk.getContext().getString(R.string.crash_charset)));

            binaries.put(key,data);
        }

        @Override
        public byte[] getBytes2(String key){
            return binaries.get(key);
        }

        public String getText(String key){
            return texts.get(key);
        }

        /**
         * Synchronized on this entries object. It copies binaries, builds the manifest, and stores
         * it under the manifest name in both the copy and the live map.
         */
        public final Map<String,byte[]> snapshot(){
            synchronized (this){
                Map<String,byte[]> map=new HashMap<>(binaries);
                byte[] manifest=buildManifest();

                map.put(AppSdk.getContext().getString(R.string.crash_manifest_entry), manifest);
                this.putBytes(AppSdk.getContext().getString(R.string.crash_manifest_entry),manifest);

                return map;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String absolutePath=stateFile.getAbsolutePath();

        dest.writeString(absolutePath);

        ObjectOutputStream oos=null;

        try{
            File file=new File(absolutePath);
            // Parent folders are created so that a stateFile in a missing folder can still be
            // written.
            file.getParentFile().mkdirs();
            oos=new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(this);
        }catch (IOException e){
            Log.e(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),e);
        }finally {
            StreamUtils.closeQuietly(oos);
        }
    }

    /**
     * Both methods resolve names against the enclosing report's directory. save copies the file
     * given second into it, under the name given first.
     */
    public class FileStore implements FileAccess,Serializable{
        @Override
        public void save(@NonNull String taskFile,@NonNull File taskId) throws IOException {
            CrashUtils.copyFile(taskId,new File(directory,taskFile));
        }

        @Override
        public File fileFor(@NonNull String taskFile) {
            return new File(directory,taskFile);
        }
    }

    /**
     * 清空文件夹下的所有文件
     */
    public void clearDirectory(){
        // Deletes the directory itself, not just its contents. A later buildArchive then gets null
        // from listFiles and packs only memory.
        try {
            FileUtils.forceDelete(directory);
        }catch (IOException ignored){}
    }

    /**
     * Packs only the head entry, the memory entries and the manifest, leaving the directory's
     * files out.
     */
    public ReportPayload buildMetadataArchive(Context context) throws IOException{
        return this.buildArchive(context,false);
    }

    @Override
    public CrashReport2.FileAccess getFileStore(){
        return fileStore;
    }

    public static final Creator<WebArchive> CREATOR =new Creator<WebArchive>() {
        @Override
        public WebArchive createFromParcel(Parcel in) {
            // The parcel holds only the stateFile path written by writeToParcel. A missing or
            // unreadable file makes this return null.
            String fileName=in.readString();
            ObjectInputStream ois=null;
            WebArchive result=null;

            try{
                ois=new ObjectInputStream(new FileInputStream(fileName));
                result=(WebArchive)ois.readObject();
            }catch (IOException |ClassNotFoundException e){
                e.printStackTrace();
            }finally {
                StreamUtils.closeQuietly(ois);
            }

            return result;
        }

        @Override
        public WebArchive[] newArray(int size) {
            return new WebArchive[size];
        }
    };

    @VisibleForTesting
    public static class CacheUtils{
        /**
         * 30 days is 2,592,000,000 ms. The long suffix matters because that product overflows int.
         */
        public static long maxAgeMillis=30*24*60*60*1000L;//30day

        /**
         * Reads epoch seconds after the last '_' of a cached value and returns them in
         * milliseconds. A value ending in a decrypted suffix has its last four characters dropped
         * first. For example "abcdefghij_1000" (15 characters) gives 1,000,000 ms. Values under 15
         * characters or unparsable ones give 0, which readFromPrefs treats as expired.
         */
        public static long parseExpiry(String version){
            if(version==null||version.length()<15)
                return 0;
            try{
                int splitter=version.lastIndexOf('_');
                String epochStr=version.endsWith(StringDecryptor.decrypt(""))?version.substring(splitter+1,version.length()-4):version.substring(splitter+1);
                long epoch=Long.parseLong(epochStr);
                return epoch*1000;
            }catch (NumberFormatException|IndexOutOfBoundsException ignored){
                return 0;
            }
        }

        @Nullable
        public static String readValue(@NonNull Context applicationContext,@NonNull String fileName,@Nullable String version,@Nullable String binHash,CrashReport2.CrashReportLevel policy) {
            return readFromPrefs(applicationContext,fileName,version,binHash,policy);
        }

        /**
         * <p>计算文件内容的内容哈希</p>
         */
        @VisibleForTesting
        public static String fileDigest(File file){
            return TextHasher.hashFile(file);
        }

        /**
         * Built from class name, method name and a suffix for native, known-file or unknown
         * source. Line numbers are left out, so frames differing only in line produce the same id.
         */
        public static String toPartialId(StackTraceElement ste){
            StringBuilder sb=new StringBuilder();
            String suffux;

            sb.append(ste.getClassName());
            sb.append(StringDecryptor.decrypt(""));
            sb.append(ste.getMethodName());

            if(ste.isNativeMethod()) {
                suffux = StringDecryptor.decrypt("");
            }else if(ste.getFileName()!=null) {
                suffux = StringDecryptor.decrypt("") + ste.getFileName() + StringDecryptor.decrypt("");
            }else {
                suffux = StringDecryptor.decrypt("");
            }
            sb.append(suffux);

            return sb.toString();
        }

        @Nullable
        @VisibleForTesting
        public static String describeThrowable(@Nullable Throwable throwable){
            if(throwable==null)
                return null;

            // Frames 0, 2 and 3 are combined and frame 1 is skipped. A two-frame stack contributes
            // only frame 0, and an empty stack yields null, which means no cache identifier.
            StackTraceElement[] traces=throwable.getStackTrace();
            int len=traces.length;

            if(len==0)
                return null;

            StringBuilder sb=new StringBuilder();

            // 取第1、3、4条堆栈组成异常标识
            sb.append(toPartialId(traces[0]));
            if(len>=3)
                sb.append(toPartialId(traces[2]));
            if(len>=4)
                sb.append(toPartialId(traces[3]));
            return TextHasher.hashString(sb.toString());
        }

        /**
         * <p>计算二进制内容的内容哈希</p>
         */
        @VisibleForTesting
        public static String getHash(byte[] data){
            // Content hash used as the CONTENT key and stored in values; fileDigest covers the
            // File case.
            return BytesDecoder.decode(DigestUtils.digestBytes("MD5", data));
        }

        @SuppressLint("ApplySharedPref")
        @VisibleForTesting
        public static void writeValue(@NonNull Context applicationContext, @NonNull String fileName, @Nullable String version, @Nullable String binHash, @Nullable CrashReport2.CrashReportLevel policy, @NonNull String baseUrl){
            // Keys are built only from non-empty parts. ERROR_AND_CONTENT needs both the
            // identifier and the hash, while ERROR_OR_CONTENT writes separate keys for each one
            // present. Each key maps to baseUrl.
            if(policy==null)
                return;

            String identifiers=null;
            String binIdentifier=null;

            //构造写入标识符
            switch (policy){
                case ERROR_AND_CONTENT:
                    if(!TextUtils.isEmpty(version)&&!TextUtils.isEmpty(binHash))
                        identifiers=version+binHash;
                    break;
                case ERROR:
                    if(!TextUtils.isEmpty(version))
                        identifiers=version;
                    break;
                case CONTENT:
                    if(!TextUtils.isEmpty(binHash))
                        identifiers=binHash;
                    break;
                case ERROR_OR_CONTENT:
                    if(!TextUtils.isEmpty(binHash))
                        binIdentifier=binHash;
                    if(!TextUtils.isEmpty(version))
                        identifiers=version;
                    break;
            }

            SharedPreferences prefs=applicationContext.getSharedPreferences(prefsNameOf(fileName),Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=prefs.edit();
            int cachedVs=prefs.getInt(StringDecryptor.decrypt(""),-1);
            int savedVs = CrashUtils.appVersion(applicationContext);
            int cachedWs=prefs.getInt(StringDecryptor.decrypt(""),1);

            //应用版本变化时清空旧缓存
            if(cachedVs!=savedVs){
                editor.clear();
                editor.putInt(StringDecryptor.decrypt(""),savedVs);
            }

            //缓存格式版本变化时清空旧缓存
            if(cachedWs!=1){
                editor.clear();
                editor.putInt(StringDecryptor.decrypt(""),1);
            }

            if(identifiers!=null)
                editor.putString(identifiers,baseUrl);
            if(binIdentifier!=null)
                editor.putString(binIdentifier,baseUrl);

            // commit writes synchronously, so the new keys are visible to the next readFromPrefs
            // call.
            editor.commit();
        }

        /**
         * 获取指定文件名对应的SharedPreferences名称
         * @param fileName 文件名
         * @return SharedPreferences名称
         */
        public static String prefsNameOf(@NonNull String fileName){
            // Each file-name prefix gets its own preferences file, so clearing one prefix's cache
            // leaves the others untouched.
            return StringDecryptor.decrypt("")+fileName;
        }

        /**
         * 从当前的SharedPreferences获取一个缓存策略指定的缓存内容
         * @param applicationContext 应用程序上下文，用于定位SharedPreferences
         * @param version 异常堆栈的摘要
         * @param binHash 二进制数据的内容哈希值
         * @param crashInfoLevel 缓存策略
         * @return 缓存内容，没有则返回null
         */
        @SuppressLint("ApplySharedPref")
        @Nullable
        public static String readFromPrefs(@NonNull Context applicationContext, @NonNull String fileName, @Nullable String version, @Nullable String binHash, @Nullable CrashReport2.CrashReportLevel crashInfoLevel) {
            if(crashInfoLevel==null){
                return null;
            }

            SharedPreferences prefs=applicationContext.getSharedPreferences(prefsNameOf(fileName),Context.MODE_PRIVATE);
            long rightNow=System.currentTimeMillis();
            long expireTime=rightNow-maxAgeMillis;
            String cacheContent=null;
            String identifiers=null;
            String binIdentifier=null;

            //构造查找标识符
            switch (crashInfoLevel){
                case ERROR_AND_CONTENT:
                    identifiers=version+binHash;
                    break;
                case ERROR:
                    identifiers=version;
                    break;
                case CONTENT:
                    identifiers=binHash;
                    break;
                case ERROR_OR_CONTENT:
                    identifiers=version;
                    binIdentifier=binHash;
                    break;
            }

            //缓存查找
            String[] keyArray = new String[]{identifiers, binIdentifier};
            for (String key : keyArray) {
                if (key == null) {
                    continue;
                }
                String value = prefs.getString(key, null);
                if (value != null) {
                    long expiry = parseExpiry(value);
                    // A value counts as fresh when its parsed expiry is later than now minus
                    // maxAgeMillis. Stale keys are removed at once, and the loop continues to the
                    // next key.
                    if (expiry > expireTime) {
                        cacheContent = value;
                        break;
                    } else {
                        // 移除过期条目
                        prefs.edit().remove(key).commit();
                    }
                }
            }

            return cacheContent;
        }
    }
}
