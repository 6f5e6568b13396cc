/*
 * Generic list adapter whose data comes from either an ArrayList or an array, depending on which
 * constructor was used. getCount and getItem check the list first and fall back to the array. For
 * each row, getView builds an HMViewHolderM and passes it, with the row's item, to the subclass's
 * convert. It then returns the holder's view, so a subclass only has to bind data.
 */
package com.example.tripggroup.approval.adapter.pub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 描述：通用适配器，数据源可以是ArrayList集合或数组。
 *
 *<T> 适配的数据类型，例如：HMAdapterM<String> mAdapter = new HMAdapterM<String>......
 *
 * 对于布局不需要交互的，就在converView里实现赋值就可以了。
 * 对于有交互的，例如：设置text，background，点击事件，选中。则在convert()中实现就好。
 */
public abstract class HMAdapterM<T> extends BaseAdapter{
	// 声明Context
	// 声明ArrayList集合
	// 声明Array数组
	// 声明ListView子布局的id
	private Context context;
	private ArrayList<T> dataList = null;
	/**
	 * Set only by the array constructor, which leaves dataList null; that null is how getCount and
	 * getItem choose the array.
	 */
	private T[] dataArray = null;
	private int layoutId;

	public HMAdapterM(Context context, int layoutId, ArrayList<T> dataList) {

		this.context = context;
		this.dataList = dataList;
		this.layoutId = layoutId;
	}

	public HMAdapterM(Context context, int layoutId, T[] dataArray) {
		this.context = context;
		this.dataArray = dataArray;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		if (dataList != null) {
			return dataList.size();
		} else
			return dataArray.length;
	}

	@Override
	public T getItem(int position) {
		if (dataList != null) {
			// 位置超出集合范围时取最后一项
			if (dataList.size() - 1 < position) {
				// For example, with 3 items a requested position of 5 is read as position 2.
				position = dataList.size() - 1;
			}
			return dataList.get(position);
		} else {
			return dataArray[position];
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 得到模板布局（包含控件子Item，如：TextView,EditText,imageView等）
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/**
		 * 产生holder对象，具体实现看HMViewHolderM.java
		 */
		HMViewHolderM holder = new HMViewHolderM(context, convertView, parent,layoutId,position);
		this.convert(holder, getItem(position));
		return holder.getConvertView();
	}

	/**
	 * Called once per getView with that row's holder and getItem(position); subclasses fill the
	 * row's views here.
	 */
	public abstract void convert(HMViewHolderM holder, T item);

}
