/*
 * Pool of enemy metas keyed by id, loaded lazily and evicted at each prepare. The constructor
 * reads id and class attributes from the enemy_metas document into a class map. getEnemyMeta
 * creates and loads a meta on first request and marks the id as used. prepare releases and removes
 * every cached meta not requested since the last prepare, then clears the marks. release frees all
 * cached metas but keeps the class map.
 */
package org.pridabex.android.shs.meta;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.core.inf.Document;
import org.pridabex.core.inf.Releasable;
import org.pridabex.core.util.Documents;

public class EnemyMetaPool implements Releasable {
	/**
	 * Loaded metas by id; only ids present in metaClasses can ever get an entry.
	 */
	private Map<String, EnemyMeta> metas = new HashMap<String, EnemyMeta>();
	private Map<String, Class<?>> metaClasses = new HashMap<String, Class<?>>();
	/**
	 * Ids requested since the last prepare or release; prepare keeps exactly these metas.
	 */
	private Set<String> hittedMetas = new HashSet<String>();

	public EnemyMetaPool(ApplicationResources ar) {
        Document desc = ar.getDocument(R.xml.enemy_metas);
        for (Document node : desc.getChildren()) {
            String id = Documents.getAttributeValue(node, "id", null);
            String clazz = Documents.getAttributeValue(node, "class", null);
            // Nodes missing either attribute are skipped. A class name that cannot be found leaves
            // no entry, and a repeated id keeps the later class.
            if (id != null && clazz != null) {
            	try {
            		metaClasses.put(id, Class.forName(clazz));
            	}
            	catch (ClassNotFoundException e) {
            	}
            }
        }	
	}
	
	public void prepare() {
		// An explicit iterator lets entries be removed during the walk without a
		// ConcurrentModificationException.
		Iterator<Map.Entry<String, EnemyMeta>> iterator = metas.entrySet().iterator();
		while(iterator.hasNext()) {
			Map.Entry<String, EnemyMeta> entry = iterator.next();
			if (!hittedMetas.contains(entry.getKey())) {
				entry.getValue().release();
				iterator.remove();
			}
		}
		// After clearing, a meta survives the next prepare only if it is requested again. For
		// example: request A and B, call prepare, request only A, call prepare, and B is released
		// and removed.
		hittedMetas.clear();
	}
	
	public Map<String, Class<?>> getMetaClasses() {
		// Returns the pool's own map, so a caller's changes affect later loads.
		return metaClasses;
	}
	
	public EnemyMeta getEnemyMeta(String name) {
		// The id is marked even when loading fails; nothing is cached then, so each later call
		// retries the load.
		hittedMetas.add(name);
		if (!metas.containsKey(name)) {
			EnemyMeta meta = loadMeta(name);
			if (meta != null) metas.put(name, meta);
		}
		// Null when the id has no class or its load threw.
		return metas.get(name);
	}
	
	@Override
	public void release() {
		for (EnemyMeta meta : metas.values()) {
			meta.release();
		}
		metas.clear();
		// The marks are cleared too, so the pool refills lazily on later requests.
		hittedMetas.clear();
	}
	
	private EnemyMeta loadMeta(String name) {
		Class<?> metaClass = metaClasses.get(name);
		if (metaClass != null) {
			try {
				// Needs an accessible no-argument constructor. It loads from
				// Global.applicationResources, not from the resources given to the constructor.
				// Any exception from creation, the cast or load makes this return null.
				EnemyMeta instance = (EnemyMeta)metaClass.newInstance();
				instance.load(Global.applicationResources);
				return instance;
			}
			catch (Exception e) {
			}
		}
		return null;
		
	}
}
