/*
 * Stand-in for librxpatronCommunication, the maker's native library that CommApp loads with
 * System.loadLibrary("rxpatronCommunication"). It holds no logic: each native method of
 * com.velverio.patron.CommApp is handed to the public static method of the same name in the Java
 * class com.velverio.stub.VenueServer (stubs/java), with the CommApp instance first and then the
 * native's own arguments; the Java result is returned as it is. A Java exception stays pending and
 * surfaces in the caller. The class is looked up on every call, through the class loader of
 * CommApp (FindClass from a native method), so the library works under Robolectric's sandbox.
 * Built by android-prep.sh: gcc -shared -fPIC -I$JDK/include -I$JDK/include/linux.
 */
#include <jni.h>

#define O "Ljava/lang/Object;"
#define S "Ljava/lang/String;"
#define P "Lcom/velverio/patron/"

static jclass server(JNIEnv *env)
{
	return (*env)->FindClass(env, "com/velverio/stub/VenueServer");
}

/* The static method name(sig) of VenueServer, or NULL with the Java error pending. */
static jmethodID method(JNIEnv *env, jclass cls, const char *name, const char *sig)
{
	return cls == NULL ? NULL : (*env)->GetStaticMethodID(env, cls, name, sig);
}

#define OBJECT_CALL(name, sig, ...) \
	jclass cls = server(env); \
	jmethodID m = method(env, cls, name, sig); \
	return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, cls, m, self, ##__VA_ARGS__)

#define INT_CALL(name, sig, ...) \
	jclass cls = server(env); \
	jmethodID m = method(env, cls, name, sig); \
	return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, cls, m, self, ##__VA_ARGS__)

#define VOID_CALL(name, sig, ...) \
	jclass cls = server(env); \
	jmethodID m = method(env, cls, name, sig); \
	if (m != NULL) \
		(*env)->CallStaticVoidMethod(env, cls, m, self, ##__VA_ARGS__)

JNIEXPORT jobjectArray JNICALL Java_com_velverio_patron_CommApp_PerformCommand(JNIEnv *env, jobject self,
		jint cmd, jstring data1, jstring data2, jstring appVersion, jstring serial, jstring filesDir,
		jstring sysId, jstring data, jstring mData, jint rxLog, jint isTransactional, jstring appSystemId,
		jstring u1, jstring u2, jstring u3, jstring u4, jstring u5)
{
	OBJECT_CALL("PerformCommand", "(" O "I" S S S S S S S S "II" S S S S S S ")[" S,
			cmd, data1, data2, appVersion, serial, filesDir, sysId, data, mData, rxLog, isTransactional,
			appSystemId, u1, u2, u3, u4, u5);
}

JNIEXPORT jobjectArray JNICALL Java_com_velverio_patron_CommApp_getItem(JNIEnv *env, jobject self)
{
	OBJECT_CALL("getItem", "(" O ")[" P "Item;");
}

JNIEXPORT jobjectArray JNICALL Java_com_velverio_patron_CommApp_getItemForItemType(JNIEnv *env, jobject self,
		jint itemType, jstring systemId)
{
	OBJECT_CALL("getItemForItemType", "(" O "I" S ")[" P "Item;", itemType, systemId);
}

JNIEXPORT jobjectArray JNICALL Java_com_velverio_patron_CommApp_getTicketRecord(JNIEnv *env, jobject self)
{
	OBJECT_CALL("getTicketRecord", "(" O ")[" P "TicketRecord;");
}

JNIEXPORT jobject JNICALL Java_com_velverio_patron_CommApp_getItemFileInfo(JNIEnv *env, jobject self)
{
	OBJECT_CALL("getItemFileInfo", "(" O ")" P "ItemFileInfo;");
}

JNIEXPORT jobject JNICALL Java_com_velverio_patron_CommApp_getMemberInfo(JNIEnv *env, jobject self)
{
	OBJECT_CALL("getMemberInfo", "(" O ")" P "MemberInfo;");
}

JNIEXPORT jobject JNICALL Java_com_velverio_patron_CommApp_getSystemUpdates(JNIEnv *env, jobject self)
{
	OBJECT_CALL("getSystemUpdates", "(" O ")" P "SystemUpdates;");
}

JNIEXPORT jobject JNICALL Java_com_velverio_patron_CommApp_getAttendanceInfo(JNIEnv *env, jobject self)
{
	OBJECT_CALL("getAttendanceInfo", "(" O ")" P "AttendanceInfo;");
}

JNIEXPORT jobject JNICALL Java_com_velverio_patron_CommApp_getTerminlaParam(JNIEnv *env, jobject self)
{
	OBJECT_CALL("getTerminlaParam", "(" O ")" P "TerminalParam;");
}

JNIEXPORT jstring JNICALL Java_com_velverio_patron_CommApp_GetItemText(JNIEnv *env, jobject self, jint itemType)
{
	OBJECT_CALL("GetItemText", "(" O "I)" S, itemType);
}

JNIEXPORT jstring JNICALL Java_com_velverio_patron_CommApp_GetErrorCodeDescription(JNIEnv *env, jobject self,
		jstring code)
{
	OBJECT_CALL("GetErrorCodeDescription", "(" O S ")" S, code);
}

JNIEXPORT jstring JNICALL Java_com_velverio_patron_CommApp_GetLibVersion(JNIEnv *env, jobject self)
{
	OBJECT_CALL("GetLibVersion", "(" O ")" S);
}

JNIEXPORT jstring JNICALL Java_com_velverio_patron_CommApp_FileRead(JNIEnv *env, jobject self)
{
	OBJECT_CALL("FileRead", "(" O ")" S);
}

JNIEXPORT jstring JNICALL Java_com_velverio_patron_CommApp_getUpdateRecordByItemType(JNIEnv *env, jobject self,
		jint itemType)
{
	OBJECT_CALL("getUpdateRecordByItemType", "(" O "I)" S, itemType);
}

JNIEXPORT jint JNICALL Java_com_velverio_patron_CommApp_getItemTypeByUpdateRecord(JNIEnv *env, jobject self,
		jstring channel)
{
	INT_CALL("getItemTypeByUpdateRecord", "(" O S ")I", channel);
}

JNIEXPORT jint JNICALL Java_com_velverio_patron_CommApp_IsTimeout(JNIEnv *env, jobject self)
{
	INT_CALL("IsTimeout", "(" O ")I");
}

JNIEXPORT jint JNICALL Java_com_velverio_patron_CommApp_GetEmailBufferLength(JNIEnv *env, jobject self)
{
	INT_CALL("GetEmailBufferLength", "(" O ")I");
}

JNIEXPORT jint JNICALL Java_com_velverio_patron_CommApp_ResetItemType(JNIEnv *env, jobject self, jint itemType)
{
	INT_CALL("ResetItemType", "(" O "I)I", itemType);
}

JNIEXPORT jint JNICALL Java_com_velverio_patron_CommApp_UpdateMemberInfo(JNIEnv *env, jobject self,
		jstring key, jstring value)
{
	INT_CALL("UpdateMemberInfo", "(" O S S ")I", key, value);
}

JNIEXPORT jint JNICALL Java_com_velverio_patron_CommApp_UpdateMemberDetails(JNIEnv *env, jobject self,
		jstring key, jstring value)
{
	INT_CALL("UpdateMemberDetails", "(" O S S ")I", key, value);
}

JNIEXPORT void JNICALL Java_com_velverio_patron_CommApp_createDirectoresOnLoad(JNIEnv *env, jobject self,
		jstring storageRoot, jstring sysId)
{
	VOID_CALL("createDirectoresOnLoad", "(" O S S ")V", storageRoot, sysId);
}

JNIEXPORT void JNICALL Java_com_velverio_patron_CommApp_addorUpdateItem(JNIEnv *env, jobject self,
		jint itemType, jstring itemData, jstring systemId)
{
	VOID_CALL("addorUpdateItem", "(" O "I" S S ")V", itemType, itemData, systemId);
}
