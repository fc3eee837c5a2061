package app.bundle;

import app.core.StringDecryptor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.channel.EventReporter;
import app.stats.util.TypeChecks;
import app.exception.ValidationException;

@SuppressLint("LongLogTag")
public class BundleValidator {

    // if the value is a number, a string or a boolean
    public static boolean isPrimitiveValue(Object value) {
        if (value instanceof Number) {
            return true;
        }
        if (value instanceof String) {
            return true;
        }
        if (value instanceof Boolean) {
            return true;
        }
        return false;
    }

    /** 按 key 的后缀检查 value 的类型，并以去掉后缀的 key 写入 bundle */
    public static boolean putTypedValue(String appId, int index, String key, Object value, Bundle bundleWrap) {
        String format1, replace1;
        if (key.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }
        if (key.endsWith(StringDecryptor.decrypt(""))) {
            if (!TypeChecks.isString(value)) {
                if (value == null) {
                    bundleWrap.remove(key);
                    bundleWrap.putString(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                            (String) null);
                    return true;
                }
                format1 = StringDecryptor.decrypt("");
                replace1 = "";
            } else {
                bundleWrap.remove(key);
                bundleWrap.putString(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                        (String) value);
                return true;
            }
        } else if (key.endsWith(StringDecryptor.decrypt(""))) {
            if (!TypeChecks.isInteger(value)) {
                format1 = StringDecryptor.decrypt("");
                replace1 = "";
            } else {
                bundleWrap.remove(key);
                if (value instanceof Integer) {
                    bundleWrap.putInt(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                            ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    bundleWrap.putLong(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                            ((Long) value).longValue());
                }
                return true;
            }
        } else if (key.endsWith(StringDecryptor.decrypt(""))) {
            if (!TypeChecks.isFloating(value)) {
                format1 = StringDecryptor.decrypt("");
                replace1 = "";
            } else {
                bundleWrap.remove(key);
                if (value instanceof Double) {
                    bundleWrap.putDouble(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                            ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    bundleWrap.putFloat(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                            ((Float) value).floatValue());
                }
                return true;
            }
        } else if (key.endsWith(StringDecryptor.decrypt(""))) {
            if (!TypeChecks.isBoolean(value)) {
                format1 = StringDecryptor.decrypt("");
                replace1 = "";
            } else {
                bundleWrap.remove(key);
                bundleWrap.putBoolean(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                        ((Boolean) value).booleanValue());
                return true;
            }
        } else {
            format1 = StringDecryptor.decrypt("");
            replace1 = "";
        }
        EventReporter.reportStringEvent(appId, key, format1, StringDecryptor.decrypt(replace1), StringDecryptor.decrypt(""));
        return false;
    }

    /**
     * Checks the attributes of event {@code code} before it is queued: over-long values are shortened, attributes
     * failing a check are left out; false (the event is refused) when a key is longer than 60.
     */
    public static boolean validate(int code, Bundle attrs) {
        if (attrs == null) {
            return true;
        }
        try {
            for (String key : new ArrayList<>(attrs.keySet())) {
                if (!checkAndTrimValue(String.valueOf(code), code, key, attrs.get(key), attrs, false)) {
                    attrs.remove(key);
                }
            }
        } catch (ValidationException e) {
            return false;
        }
        return true;
    }

    /** Copies one checked attribute of {@code source} into {@code target}. */
    public static void copyEntry(String key, Object value, Bundle target, Bundle source) {
        checkAndTrimBundleValue(StringDecryptor.decrypt(""), key, value, target, source);
    }

    /**
     * 验证 key-value
     */
    public static boolean checkAndTrimValue(String appId, int index, String key, Object value, Bundle bundle, boolean isOverwriteControl) {
        return checkKeyLength(appId, key, value, StringDecryptor.decrypt(""))
                && trimLongStringValue(appId, index, key, value, bundle, isOverwriteControl);
    }

    /** 检验 string 集合每一项的长度 */
    public static boolean checkListItemLength(String appId, String key, int index, String value, List<String> valueList) {
        if (value == null) {
            EventReporter.reportStringEvent(appId, key, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            return false;
        }
        int itemLength = value.length();
        if (itemLength <= 1024) {
            return true;
        }
        EventReporter.reportStringEvent(appId, key, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
        valueList.set(index, value.substring(0, 50) + StringDecryptor.decrypt("")
                + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + itemLength);
        return true;
    }

    /**
     * 验证 key-value
     */
    public static boolean checkAndTrimBundleValue(String appId, String key, Object value, Bundle bundle, Bundle bundle1) {
        return checkKeyLength(appId, key, value, StringDecryptor.decrypt(""))
                && trimLongStringFromBundle(appId, key, value, bundle, bundle1);
    }

    /** 检验 key 的长度 */
    public static boolean checkKeyLength(String appId, String key, Object value, String strConst4) {
        if (TextUtils.isEmpty(key)) {
            EventReporter.reportStringEvent(appId, key, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    strConst4);
            return false;
        }
        int keyLength = key.length();
        if (keyLength > 60) {
            throw new ValidationException(appId + StringDecryptor.decrypt("") + key
                    + StringDecryptor.decrypt("") + "60"
                    + StringDecryptor.decrypt("") + keyLength);
        }
        return true;
    }

    /**
     * 验证 key-value，字符串长度超过限制（isOverwriteControl 时为 10240，否则为 1024）时上报并截断
     */
    public static boolean trimLongStringValue(String appId, int index, String key, Object value, Bundle bundleWrap, boolean isOverwriteControl) {
        if (value != null && !isPrimitiveValue(value)) { // the value must be null, a number, a boolean or a string
            return false;
        }
        if (!putTypedValue(appId, index, key, value, bundleWrap)) {
            return false;
        }
        if (value instanceof String) {
            String formatValue = (String) value;
            int valueLength = formatValue.length();
            String trimmedKey;
            StringBuilder builder;
            if (isOverwriteControl) {
                if (valueLength <= 10240) {
                    return true;
                }
                EventReporter.reportStringEvent(appId, key, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                trimmedKey = key.substring(0, key.length() - StringDecryptor.decrypt("").length());
                builder = new StringBuilder();
            } else {
                if (valueLength <= 1024) {
                    return true;
                }
                EventReporter.reportStringEvent(appId, key, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                trimmedKey = key.substring(0, key.length() - StringDecryptor.decrypt("").length());
                builder = new StringBuilder();
            }
            bundleWrap.putString(trimmedKey,
                    builder.append(formatValue.substring(0, 50)).append(StringDecryptor.decrypt(""))
                    .append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt("")).append(valueLength)
                    .toString());
        }
        return true;
    }

    /**
     * 验证 key-value，字符串长度超过 1024 时上报并截断
     */
    public static boolean trimLongStringFromBundle(String appId, String key, Object value, Bundle bundleWrap, Bundle bundleWrap2) {
        if (!putTypedBundleValue(appId, key, value, bundleWrap, bundleWrap2)) {
            return false;
        }
        if (value instanceof String) {
            String formatValue = (String) value;
            int valueLength = formatValue.length();
            if (valueLength > 1024) {
                EventReporter.reportStringEvent(appId, key, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                bundleWrap.putString(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                        formatValue.substring(0, 50) + StringDecryptor.decrypt("")
                        + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + valueLength);
            }
            return true;
        }
        return true;
    }

    /** 按 key 的后缀检查 value 的类型，并以去掉后缀的 key 写入 outputBundle；字符串列表从 inputBundle 读取并转为 JSON 数组 */
    public static boolean putTypedBundleValue(String appId, String key, Object value, Bundle outputBundle, Bundle inputBundle) {
        String errCode, errMessage;
        if (key.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }
        if (key.endsWith(StringDecryptor.decrypt(""))) {
            if (!TypeChecks.isString(value)) {
                if (value == null) {
                    outputBundle.remove(key);
                    outputBundle.putString(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                            (String) null);
                    return true;
                }
                errCode = StringDecryptor.decrypt("");
                errMessage = "";
            } else {
                outputBundle.remove(key);
                outputBundle.putString(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                        (String) value);
                return true;
            }
        } else if (key.endsWith(StringDecryptor.decrypt(""))) {
            if (!TypeChecks.isInteger(value)) {
                errCode = StringDecryptor.decrypt("");
                errMessage = "";
            } else {
                outputBundle.remove(key);
                if (value instanceof Integer) {
                    outputBundle.putInt(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                            ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    outputBundle.putLong(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                            ((Long) value).longValue());
                }
                return true;
            }
        } else if (key.endsWith(StringDecryptor.decrypt(""))) {
            if (!TypeChecks.isFloating(value)) {
                errCode = StringDecryptor.decrypt("");
                errMessage = "";
            } else {
                outputBundle.remove(key);
                if (value instanceof Double) {
                    outputBundle.putDouble(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                            ((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    outputBundle.putFloat(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                            ((Float) value).floatValue());
                }
                return true;
            }
        } else if (key.endsWith(StringDecryptor.decrypt(""))) {
            if (!TypeChecks.isBoolean(value)) {
                errCode = StringDecryptor.decrypt("");
                errMessage = "";
            } else {
                outputBundle.remove(key);
                outputBundle.putBoolean(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                        ((Boolean) value).booleanValue());
                return true;
            }
        } else if (key.endsWith(StringDecryptor.decrypt(""))) {
            List<String> oldValueList = inputBundle.getStringArrayList(key);
            JSONArray array = new JSONArray();
            if (oldValueList == null) {
                outputBundle.remove(key);
                outputBundle.putString(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                        (String) null);
                return true;
            }
            int size = oldValueList.size();
            for (int i = 0; i < size; i++) {
                String formatValue = oldValueList.get(i);
                if (checkListItemLength(appId, key, i, formatValue, oldValueList)) {
                    array.put(oldValueList.get(i));
                }
            }
            if (TypeChecks.isList(value)) {
                outputBundle.remove(key);
                outputBundle.putString(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                        array.toString());
                return true;
            } else if (value == null) {
                outputBundle.remove(key);
                outputBundle.putString(key.substring(0, key.length() - StringDecryptor.decrypt("").length()),
                        (String) null);
                return true;
            } else {
                errCode = StringDecryptor.decrypt("");
                errMessage = "";
            }
        } else {
            errCode = StringDecryptor.decrypt("");
            errMessage = "";
        }
        EventReporter.reportStringEvent(appId, key, errCode, StringDecryptor.decrypt(errMessage), StringDecryptor.decrypt(""));
        return false;
    }
}
