/*
 * Builds the scenes of one stage from the game_stages XML resource. load finds every top-level
 * node whose id matches the stage's id, and turns each child of that node into a Scence. Each
 * Scence holds an optional music id, a queue of enemy groups in document order, and an optional
 * dialogue. getScences is empty until load runs, and calling load twice appends the scenes again.
 */
package org.pridabex.android.shs.meta.stage;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.impl.frame.SlashFrame;
import org.pridabex.android.shs.impl.mod.DialogueMod;
import org.pridabex.android.shs.object.Scence;
import org.pridabex.android.shs.object.Stage;
import org.pridabex.core.inf.Document;
import org.pridabex.core.util.Documents;
import org.pridabex.core.util.ValueUtil;
import org.xmlpull.v1.XmlPullParserException;

public class StageLoader {
	private Stage stage;
	private List<Scence> scences = new LinkedList<Scence>();

	public StageLoader(Stage stage) {
		this.stage = stage;
	}

	public List<Scence> getScences() {
		return scences;
	}

	public void load() throws XmlPullParserException, IOException {
		Document desc = Global.applicationResources.getDocument(R.xml.game_stages);
		// A node with no id reads as -1, so it is skipped unless the stage id itself is -1. If no
		// node matches, the list stays empty.
		for (Document stage : desc.getChildren()) if (Documents.getAttributeIntegerValue(stage, "id", -1) == this.stage.id)
			loadStage(stage);
	}

	private void loadStage(Document stage) {
		for (Document node : stage.getChildren())
			scences.add(loadScence(node));
	}

	private Scence loadScence(Document desc) {
		Scence scence = new Scence();
		String bgm = Documents.getAttributeValue(desc, "bgm", null);
		// The bgm attribute is a raw resource name, which is resolved to its resource id here.
		if (bgm != null)
			scence.bgm = Global.applicationResources.getIdentifier(R.raw.class, bgm);
		QueueProvider<Scence.EnemyGroups> qp = new QueueProvider<Scence.EnemyGroups>();
		for (Document node : desc.getChildren()) {
			String name = node.getName();
			if (name.equals("enemy-group")) {
				// A single enemy-group node is wrapped into its own EnemyGroups entry, so both
				// node kinds fill the same queue in order.
				qp.append(new Scence.EnemyGroups(loadEnemyGroup(node)));
			} else if (name.equals("enemy-groups")) {
				qp.append(loadEnemyGroups(node));
			} else if (name.equals("dialogue")) {
				// When a scene has several dialogue nodes, the last one wins. Other node names are
				// ignored.
				scence.mod = loadDialogue(node);
			}
		}
		scence.enemyGroupProvider = qp;
		return scence;
	}

	private Scence.EnemyGroup loadEnemyGroup(Document desc) {
		String apperance = Documents.getAttributeValue(desc, "apperance", null);
		// amHop is used when the attribute is absent. Enum.valueOf is case-sensitive and throws
		// IllegalArgumentException for an unknown name.
		Scence.EnemyGroup.ApperanceStyle style = Scence.EnemyGroup.ApperanceStyle.amHop;
		if (apperance != null)
			 style = Enum.valueOf(Scence.EnemyGroup.ApperanceStyle.class, apperance);
		// The size falls back to 1 and the enemy-meta name to null when the attributes are
		// missing.
		return new Scence.EnemyGroup(Documents.getAttributeIntegerValue(desc, "size", 1), Documents.getAttributeValue(desc,
				"enemy-meta", null), style);
	}

	private Scence.EnemyGroups loadEnemyGroups(Document desc) {
		List<Scence.EnemyGroup> list = new LinkedList<Scence.EnemyGroup>();
		Scence.EnemyGroups groups = new Scence.EnemyGroups();
		for (Document node : desc.getChildren())
			list.add(loadEnemyGroup(node));
		groups.groups = list.toArray(new Scence.EnemyGroup[list.size()]);
		return groups;
	}

	private DialogueMod loadDialogue(Document desc) {
		DialogueMod dialogueMod = new DialogueMod();
		// The resources attribute is a comma list of integers: "3,4,5" gives [3, 4, 5]. Spaces, as
		// in "3, 4", make Integer.parseInt throw NumberFormatException.
		String[] d = Documents.getAttributeValue(desc, "resources").split(",");
		dialogueMod.dialogues = new int[d.length];
		for (int i = 0; i < d.length; ++i)
			dialogueMod.dialogues[i] = Integer.parseInt(d[i]);
		Document slash = desc.getChild("slash");
		if (slash != null) {
			// Each slash attribute is parsed with 0f passed as the fallback for a missing value.
			dialogueMod.slashX = ValueUtil.toFloat(Documents.getAttributeValue(slash, "x", null), 0f);
			dialogueMod.slashY = ValueUtil.toFloat(Documents.getAttributeValue(slash, "y", null), 0f);
			float width = ValueUtil.toFloat(Documents.getAttributeValue(slash, "width", null), 0f);
			float height = ValueUtil.toFloat(Documents.getAttributeValue(slash, "height", null), 0f);
			dialogueMod.slash = new SlashFrame(width, height);
		}
		return dialogueMod;
	}

}
