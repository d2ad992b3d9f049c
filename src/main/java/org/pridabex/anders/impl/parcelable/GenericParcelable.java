/*
 * Saves a subclass's own fields into an Android Parcel and reads them back, keeping only fields
 * that are not final, static or transient and that are primitives or Strings. Both directions get
 * their field list from parcelledFields, which reads getClass().getDeclaredFields(), so fields
 * declared in superclasses are never included. The stream is a marker int, then one writeValue per
 * field, then an XOR of the non-null values' hash codes. Reading checks the marker, then each
 * value's class against the field, then the checksum.
 */
package org.pridabex.anders.impl.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GenericParcelable implements Parcelable {
	private static final int MAGIC_BYTE = 0xe3;
	public static final Map<Class<?>, Class<?>> primitives = new HashMap<Class<?>, Class<?>>();
	static {
		primitives.put(Boolean.TYPE, Boolean.class);
		primitives.put(Byte.TYPE, Byte.class);
		primitives.put(Short.TYPE, Short.class);
		primitives.put(Character.TYPE, Character.class);
		primitives.put(Integer.TYPE, Integer.class);
		primitives.put(Long.TYPE, Long.class);
		primitives.put(Float.TYPE, Float.class);
		primitives.put(Double.TYPE, Double.class);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes a marker int, each field from parcelledFields in order, then the XOR of the non-null
	 * values' hash codes. loadFromParcel must see the same fields in the same order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		List<Field> fields = parcelledFields(this, getClass());
		int checksum = 0;
		try {
			dest.writeInt(MAGIC_BYTE);
			for (Field field : fields) {
				Object value = field.get(this);
				dest.writeValue(value);
				if (value != null)
					checksum ^= value.hashCode();
			}
			dest.writeInt(checksum);
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * Returns false if the marker differs, a non-null value's class is not the field type boxed
	 * through wrapperClass, the checksum differs, or any exception is thrown; fields set before
	 * such a failure keep their new values.
	 */
	public boolean loadFromParcel(Parcel source) {
		List<Field> fields = parcelledFields(this, getClass());
		try {
			if (source.readInt() == MAGIC_BYTE) {
				int checksum = 0;
				for (Field field : fields) {
					Object value = source.readValue(null);
					if (value != null && !value.getClass().equals(wrapperClass(field.getType())))
						return false;
					field.set(this, value);
					if (value != null)
						checksum ^= value.hashCode();
				}
				return source.readInt() == checksum;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Maps a primitive field type such as int to Integer, because readValue returns boxed objects;
	 * other types pass through unchanged.
	 */
	private Class<?> wrapperClass(Class<?> type) {
		return type.isPrimitive() ? primitives.get(type) : type;
	}

	private List<Field> parcelledFields(Object src, Class<?> cls) {
		List<Field> r = new LinkedList<Field>();
		for (Field field : cls.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			Class<?> type = field.getType();
			if (!Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers)
					&& !Modifier.isTransient(modifiers)
					&& (type.isPrimitive() || type.equals(String.class))) {
				field.setAccessible(true);
				r.add(field);
			}
		}
		return r;
	}

}
