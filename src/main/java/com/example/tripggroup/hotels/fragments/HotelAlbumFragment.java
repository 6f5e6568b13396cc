/*
 * Shows hotel images grouped by image type in a list, or a placeholder when offline or when no
 * images match. newInstance does the grouping up front. It buckets the given images by img_type,
 * then stores the type-to-images map, the list of type keys present and the flag in the fragment
 * arguments. onCreate reads those arguments back. onCreateView inflates the layout and calls
 * initView, which copies the map in sorted key order and hands it with the index list to
 * HotelImageListViewAdapter, or shows the placeholder. Flag 0 means all types; any other flag
 * selects the single type flag minus one.
 */
package com.example.tripggroup.hotels.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tripggroup.approval.common.HMHttpUtil;
import com.example.tripggroup.hotels.adapter.HotelImageListViewAdapter;
import com.example.tripggroup.hotels.modle.NewHotelRoomModel.ResultBean;
import com.example.tripggroup1.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class HotelAlbumFragment extends Fragment {

    private ListView mImageLv;
    /**
     * Starts empty so that without arguments initView sees size zero and shows a placeholder;
     * onCreate replaces it with the map from the arguments.
     */
    private HashMap<Integer, ArrayList<ResultBean.ImagesBean>> list = new HashMap<>();
    private ArrayList<Integer> mImageIndex;
    private RelativeLayout bgLayout, layout;
    private ImageView imageName;
    private TextView imageTitle, tipView;
    private int flag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked casts that depend on newInstance having stored a HashMap and an ArrayList
            // under these keys.
            list = (HashMap<Integer, ArrayList<ResultBean.ImagesBean>>) getArguments().getSerializable("content");
            mImageIndex = (ArrayList<Integer>) getArguments().getSerializable("imageIndex");
            flag = getArguments().getInt("flag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hotel_image, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View v) {
        bgLayout = (RelativeLayout) v.findViewById(R.id.bgLayout);

        layout = (RelativeLayout) v.findViewById(R.id.layout);
        imageName = (ImageView) layout.findViewById(R.id.imageName);
        imageTitle = (TextView) layout.findViewById(R.id.imageTitle);
        mImageLv = (ListView) v.findViewById(R.id.hotel_image_listview);

        mImageLv.setClickable(false);
        mImageLv.setPressed(false);

        HashMap<Integer, ArrayList<ResultBean.ImagesBean>> arrayList = new HashMap<Integer, ArrayList<ResultBean.ImagesBean>>();

        // Network is checked first. Offline shows the no-network placeholder ("1") even when
        // images were passed; online with an empty map shows the no-images placeholder ("2").
        if (HMHttpUtil.getInternet(getActivity())) {
            if (list.size() != 0) {
                // Keys are visited in ascending order, e.g. stored keys {3, 0, 2} are copied as 0,
                // 2, 3.
                Object[] keySets = list.keySet().toArray();
                Arrays.sort(keySets);

                for (Object o : keySets) {
                    ArrayList<ResultBean.ImagesBean> eList = list.get(o);
                    arrayList.put((Integer) o, eList);
                }
                mImageLv.setAdapter(new HotelImageListViewAdapter(getActivity(), arrayList, mImageIndex));
            } else {
                bgImageLayout("2");
            }

        } else {
            bgImageLayout("1");
        }
    }


    /**
     * Buckets list by img_type and packages the result as fragment arguments. With flag 0, each
     * item whose img_type is 0 to 9 goes into the bucket for that type, and other values are
     * dropped. With any other flag, only items whose img_type plus one equals flag are kept.
     */
    public static HotelAlbumFragment newInstance(ArrayList<ResultBean.ImagesBean> list, int flag) {
        Bundle args = new Bundle();
        ArrayList<ResultBean.ImagesBean> nearlyList = new ArrayList<>();
        ArrayList<ResultBean.ImagesBean> allList = new ArrayList<>();
        ArrayList<ResultBean.ImagesBean> roomList = new ArrayList<>();
        ArrayList<ResultBean.ImagesBean> imageList = new ArrayList<>();
        ArrayList<ResultBean.ImagesBean> detailList = new ArrayList<>();
        ArrayList<ResultBean.ImagesBean> restaurantList = new ArrayList<>();
        ArrayList<ResultBean.ImagesBean> businessList = new ArrayList<>();
        ArrayList<ResultBean.ImagesBean> conferenceList = new ArrayList<>();
        ArrayList<ResultBean.ImagesBean> facilitiesList = new ArrayList<>();
        ArrayList<ResultBean.ImagesBean> leisureList = new ArrayList<>();
        ArrayList<ResultBean.ImagesBean> childList = new ArrayList<>();

        // Keys put into the map, in the order they were added; passed as imageIndex.
        ArrayList<Integer> mIndexList = new ArrayList<Integer>();
        HashMap<Integer, ArrayList<ResultBean.ImagesBean>> itemImageList = new HashMap<>();
        for (int j = 0; j < list.size(); j++) {
            if (flag == 0) {
                if (Integer.valueOf(list.get(j).getImg_type()) == 0) {
                    nearlyList.add(list.get(j));
                } else if (Integer.valueOf(list.get(j).getImg_type()) == 1) {
                    allList.add(list.get(j));
                } else if (Integer.valueOf(list.get(j).getImg_type()) == 2) {
                    roomList.add(list.get(j));
                } else if (Integer.valueOf(list.get(j).getImg_type()) == 3) {
                    imageList.add(list.get(j));
                } else if (Integer.valueOf(list.get(j).getImg_type()) == 4) {
                    detailList.add(list.get(j));
                } else if (Integer.valueOf(list.get(j).getImg_type()) == 5) {
                    restaurantList.add(list.get(j));
                } else if (Integer.valueOf(list.get(j).getImg_type()) == 6) {
                    businessList.add(list.get(j));
                } else if (Integer.valueOf(list.get(j).getImg_type()) == 7) {
                    conferenceList.add(list.get(j));
                } else if (Integer.valueOf(list.get(j).getImg_type()) == 8) {
                    facilitiesList.add(list.get(j));
                } else if (Integer.valueOf(list.get(j).getImg_type()) == 9) {
                    leisureList.add(list.get(j));
                }
            } else if (flag == Integer.valueOf(list.get(j).getImg_type()) + 1) {
                childList.add(list.get(j));
            }
        }

        if (flag != 0) {
            if (childList.size() != 0) {
                // Keys the bucket by the first item's type; every kept item has that same type
                // because each matched the same flag.
                itemImageList.put(Integer.valueOf((childList.get(0)).getImg_type()), childList);
                mIndexList.add(Integer.valueOf(childList.get(0).getImg_type()));
            } else {
                itemImageList = new HashMap<>();
                // The map stays empty while the index list holds 10, a key with no bucket;
                // initView then shows the no-images placeholder because the map is empty.
                mIndexList.add(10);
            }
        } else {
            // Buckets are added in type order 0 to 9 and empty ones are skipped, so images of
            // types 5 and 2 give the index list [2, 5].
            if (nearlyList.size() != 0) {
                itemImageList.put(0, nearlyList);
                mIndexList.add(0);
            }
            if (allList.size() != 0) {
                itemImageList.put(1, allList);
                mIndexList.add(1);
            }
            if (roomList.size() != 0) {
                itemImageList.put(2, roomList);
                mIndexList.add(2);
            }
            if (imageList.size() != 0) {
                itemImageList.put(3, imageList);
                mIndexList.add(3);
            }
            if (detailList.size() != 0) {
                itemImageList.put(4, detailList);
                mIndexList.add(4);
            }
            if (restaurantList.size() != 0) {
                itemImageList.put(5, restaurantList);
                mIndexList.add(5);
            }
            if (businessList.size() != 0) {
                itemImageList.put(6, businessList);
                mIndexList.add(6);
            }
            if (conferenceList.size() != 0) {
                itemImageList.put(7, conferenceList);
                mIndexList.add(7);
            }
            if (facilitiesList.size() != 0) {
                itemImageList.put(8, facilitiesList);
                mIndexList.add(8);
            }
            if (leisureList.size() != 0) {
                itemImageList.put(9, leisureList);
                mIndexList.add(9);
            }
        }
        // HashMap and ArrayList are Serializable, which lets the whole grouping travel in the
        // Bundle.
        args.putSerializable("content", itemImageList);
        args.putSerializable("imageIndex", mIndexList);
        args.putInt("flag", flag);
        HotelAlbumFragment fragment = new HotelAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes the placeholder layout visible and fills it: "1" means no network and "2" means no
     * images of this type. Any other value only shows the layout with its current contents.
     */
    private void bgImageLayout(String info) {

        bgLayout.setVisibility(View.VISIBLE);

        switch (info) {
            case "1":
                imageName.setImageResource(R.drawable.nowifi);
                imageTitle.setText("当前无网络环境");
                break;
            case "2":
                imageName.setImageResource(R.drawable.noprompt);
                imageTitle.setText("暂无该类型图片");
                break;
        }
    }
}
