package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendanix.fingame_android.R;
import com.zendanix.fingame_android.adapter3.CategoryAdapter;
import com.zendanix.fingame_android.adapter3.GameTypeAdapter;
import com.zendanix.fingame_android.adapter3.QuizLevelAdapter;
import com.zendanix.fingame_android.model.quiz.CategoryModel;
import com.zendanix.fingame_android.model.userperformance.GameTypeModel;
import com.zendanix.fingame_android.model.userperformance.QuizLevelModel;
import com.jtech.view.JRecyclerView;

import java.util.List;

/**
 * Drop-down popup for selecting a category, a quiz level and a game type.
 * Each has a header row with an arrow icon and a grid list of items.
 */
public class LevelSelectPopup {

	/**
	 * All state is static, so only one level select popup exists at a time; show must run before
	 * any other method here.
	 */
	public static PopupWindow popup;
	// cover lists
	public static JRecyclerView categoryList;
	public static JRecyclerView levelList;
	public static JRecyclerView typeList;
	// headers
	private static TextView headerText;
	private static TextView footerText;
	// layer
	private static LinearLayout headerLayout;
	// rows
	private static LinearLayout categoryRow;
	private static LinearLayout levelRow;
	private static LinearLayout typeRow;
	// line icons
	private static ImageView categoryArrow;
	private static ImageView levelArrow;
	private static ImageView typeArrow;
	
	// selected interface values
	private static CategoryModel selectedCategory;
	private static QuizLevelModel selectedLevel;
	private static GameTypeModel selectedType;
	
	static CategoryAdapter categoryAdapter;
	static QuizLevelAdapter levelAdapter;
	static GameTypeAdapter typeAdapter;

	/** Updates the header arrows; the item selection of each selected header is cleared. */
	public static void refreshIcons(Context context, int nodeId){
		// Needs the models and arrows set by show. A header whose flag is 1 has its list cleared
		// and gets the quiz_code_btn_click arrow; otherwise it gets quiz_code_right_btn_click.
		if(selectedCategory.focusedFlg==1) clearCategoryFocus(context);
		else categoryArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.quiz_code_right_btn_click));
		
		if(selectedLevel.selectedFlg==1) clearLevelSelection(context);
		else levelArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.quiz_code_right_btn_click));
		
		if(selectedType.selectedFlg==1) clearTypeSelection(context);
		else typeArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.quiz_code_right_btn_click));
	}

	/**
	 * Display the level select popup.
	 */
	public static void show(Context context, View showAnchor, CategoryAdapter categoryAdapter, QuizLevelAdapter levelAdapter, GameTypeAdapter typeAdapter,  final com.jtech.b.b onCategoryClick, final com.jtech.b.b onLevelClick, final View.OnClickListener onClickListener, int nodeId, CategoryModel cat, QuizLevelModel lev, GameTypeModel ltype){
		
		View layout = LinearLayout.inflate(context, R.layout.popup_level_select, null);
		
		// manually set the selected interface values
		selectedCategory = cat;
		selectedLevel = lev;
		selectedType = ltype;
		// keep the adapters for the item click listeners
		LevelSelectPopup.categoryAdapter = categoryAdapter;
		LevelSelectPopup.levelAdapter = levelAdapter;
		LevelSelectPopup.typeAdapter = typeAdapter;
		
	    // Not focusable, unlike the other popups, so it does not take key focus from the anchor's
	    // window.
	    popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
	    popup.setOutsideTouchable(true); 
	    
		categoryList = (JRecyclerView) layout.findViewById(R.id.level_select_category_list);
		levelList = (JRecyclerView) layout.findViewById(R.id.level_select_level_list);

		headerLayout = (LinearLayout) layout.findViewById(R.id.level_select_header_layer);
		headerText = (TextView) layout.findViewById(R.id.level_select_header_text);
		footerText = (TextView) layout.findViewById(R.id.level_select_footer_text);
		
		headerText.setOnClickListener(onClickListener);
		footerText.setOnClickListener(onClickListener);
		headerLayout.setOnClickListener(onClickListener);
		
		// setup the category grid view
		categoryList.setLayoutManager(new GridLayoutManager(context, 3));
		categoryList.setAdapter(categoryAdapter);
		
		categoryList.setOnItemClickListener(new CategoryItemClickListener(context));
		
		// level grid view, set the adapter and grid layout
		levelList.setLayoutManager(new GridLayoutManager(context, 4));
		levelList.setAdapter(levelAdapter);
		
		LevelItemClickListener levelItemListener = new LevelItemClickListener(context);
		
		levelList.setOnItemClickListener(levelItemListener);
		
		typeList = (JRecyclerView) layout.findViewById(R.id.level_select_type_list);
		
		// setup the type grid view
		typeList.setLayoutManager(new GridLayoutManager(context, 4));
		typeList.setAdapter(typeAdapter);
		
		typeList.setOnItemClickListener(new TypeItemClickListener(context));
		
		categoryRow = (LinearLayout) layout.findViewById(R.id.level_select_category_title_layer);
		levelRow = (LinearLayout) layout.findViewById(R.id.level_select_level_title_layer);
		typeRow = (LinearLayout) layout.findViewById(R.id.level_select_type_title_layer);
		
		categoryArrow = (ImageView) layout.findViewById(R.id.level_select_category_title_arrow);
		levelArrow = (ImageView) layout.findViewById(R.id.level_select_level_title_arrow);
		typeArrow = (ImageView) layout.findViewById(R.id.level_select_type_title_arrow);
		
		// Must run after the arrows are looked up above, since it sets their drawables.
		refreshIcons(context, nodeId);

	    popup.setAnimationStyle(R.style.popup_no_anim);
	    // Dropped 4 pixels right of and below the anchor.
	    popup.showAsDropDown(showAnchor,4,4);
	    
	    // Row listeners hold the passed-in models, so they change cat, lev and ltype directly.
	    categoryRow.setOnClickListener(new CategoryClickListener(cat, context));
	    levelRow.setOnClickListener(new LevelClickListener(lev, context));
	    typeRow.setOnClickListener(new TypeClickListener(ltype, context));
	    
	    // Hide or show the Quiz Type level
	    GameTypeModel quizTypeModel = typeAdapter.k().get(1);
	    List<QuizLevelModel> quizLevels = levelAdapter.k();
	    // always show subtypes when level selected
	    if(lev.selectedFlg==1){
	    	quizTypeModel.isShow = true;
	    // only hide subtypes when both the first level and the type are not selected
	    } else if(quizLevels.get(0).selectedFlg==0 && ltype.selectedFlg==0){
	    	typeAdapter.k().get(1).isShow = false;
	    }
	}
	
	/**
	 * Is popup showing
	 */
	public static boolean isShowing(){
		// Call only after show; popup is null until then.
		return popup.isShowing();
	}

	/*
	 * Dismisses the popup
	 */
	public static void hide(){
		// popup may not have been created yet
		if(popup!=null) popup.dismiss();
	}
	
	/** Clear subcategory lists */
	static void clearCategoryFocus(Context context) {
		// Sets every category's focusedFlg to 0 and switches the arrow to quiz_code_btn_click.
		List<CategoryModel> categories = categoryAdapter.k();
		for(int x = 0; x<categories.size(); x++){
			categories.get(x).focusedFlg = 0;
		}
		categoryAdapter.a(categories);
		categoryArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.quiz_code_btn_click));
	}
	
	/** Show the second game type (SUBTYPE). */
	static void showSubtypes() {
		// The type list must hold an entry at index 1.
		typeAdapter.c(1).isShow = true;
		typeAdapter.e();
	}
	
	/** Always reset the category icon whenever any item is clicked */
	static void resetCategoryIcon(Context context) {
		// Clears the flag on the model passed to show, not on the clicked item.
		selectedCategory.focusedFlg = 0;
		categoryArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.quiz_code_right_btn_click));
	}
	
	/** Hide the second game type (SUBTYPE) */
	static void hideSubtypes() {
		typeAdapter.c(1).isShow = false;
		typeAdapter.e();
	}
	
	/** Clear level selection */
	static void clearLevelSelection(Context context) {
		// Sets every level's selectedFlg to 0 and switches the arrow to quiz_code_btn_click.
		List<QuizLevelModel> levels = levelAdapter.k();
		for(int x = 0; x<levels.size(); x++){
			levels.get(x).selectedFlg = 0;
		}
		levelAdapter.a(levels);
		levelArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.quiz_code_btn_click));
	}
	
	/** Always reset the level icon whenever any item is clicked */
	static void resetLevelIcon(Context context) {
		selectedLevel.selectedFlg = 0;
		levelArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.quiz_code_right_btn_click));
	}
	
	/** Clear subtype selections */
	static void clearTypeSelection(Context context) {
		// Sets every type's selectedFlg to 0 and switches the arrow to quiz_code_btn_click.
		List<GameTypeModel> types = typeAdapter.k();
		for(int x = 0; x<types.size(); x++){
			types.get(x).selectedFlg = 0;
		}
		typeAdapter.a(types);
		typeArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.quiz_code_btn_click));
	}
	
	/** Always reset type icon whenever any item is clicked */
	static void resetTypeIcon(Context context) {
		selectedType.selectedFlg = 0;
		typeArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.quiz_code_right_btn_click));
	}

}
