/*
 * Shows charging stations for a city as markers on a Baidu map and as rows in a bottom-sheet list.
 * onBindingReady reads the "req_url" and "default_city" arguments, prepares the map and list, and
 * picks the starting city. That city is the default city, the city from a location fix once
 * coarse-location permission is granted, or the fixed name "北京" when permission is refused.
 * loadStations reads the search field, fetches a JSON array through JsonCache, and turns each
 * entry into a ChargeMapsBean in chargeMapsBeanList, posting markers and list updates to the UI
 * thread. Markers carry their bean in an extra Bundle, so marker clicks, info-window clicks and
 * list clicks can all reach the detail screen.
 */
package charging.map.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.charge.map.ChargeAdapter;
import app.charge.map.ChargeMapsBean;
import app.charge.map.JsonCache;
import app.charge.map.MapLayoutBinding;
import app.charge.map.MapUtils;

import app.ui.binding.BindingFragment;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import core.charge.map.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;
import org.trade.template.chargingmaps.ChargeDetailActivity;

/**
 * 充电桩主页
 */
public final class ChargeMapFragment extends BindingFragment<MapLayoutBinding> implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener {
    /**
     * Created in onBindingReady with this fragment as its result listener, and destroyed in
     * onDestroyView.
     */
    public PoiSearch mPoiSearch;
    /**
     * Holds at most one live client: requestLocation stops the previous one before replacing it,
     * and onDestroyView stops it and sets it to null.
     */
    private LocationClient mLocationClient;
    /**
     * Stays null until setupMap runs, so every use of it is null-guarded.
     */
    public BaiduMap mBaiduMap;
    public AlertDialog mShowLocationDialog;
    public ChargeAdapter adapter;
    /**
     * Filled by the fetch callback in loadStations, emptied by clearMarkers, and handed to the
     * adapter with setList.
     */
    public ArrayList<ChargeMapsBean> chargeMapsBeanList = new ArrayList<>();
    /**
     * Taken from the "req_url" argument, or "" when it is absent, and passed as the source to
     * JsonCache.fetchJson.
     */
    public String reqUrl = "";
    /**
     * Taken from the "default_city" argument; a non-empty value skips the permission dialog and
     * loads that city straight away.
     */
    public String mDefaultCity = "";

    /**
     * Built once on first access; index 0 is the latitude and index 1 is the longitude, matching
     * the LatLng argument order.
     */
    public final Lazy mDefaultLatLng = LazyKt.lazy(DefaultCenterProvider.INSTANCE);

    public final double[] getMDefaultLatLng() {
        return (double[]) mDefaultLatLng.getValue();
    }

    /**
     * Kotlin's lazy keeps the first result it computes, including a null returned when the
     * fragment had no context at that moment.
     */
    public final Lazy prefs = LazyKt.lazy(new SharedPrefsProvider());

    private final class SharedPrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
        SharedPrefsProvider() {
            super(0);
        }

        @Override
        public SharedPreferences invoke() {
            Context context = getContext();
            if (null == context) return null;
            // This private preferences file holds the "isShown" flag that showPermissionDialog
            // reads and writes.
            return context.getSharedPreferences("Template_Maps", Context.MODE_PRIVATE);
        }
    }

    public final SharedPreferences getPrefs() {
        return (SharedPreferences) prefs.getValue();
    }

    /**
     * Decoded on first use, then shared by every marker that addMarker and addMarkerWithInfo
     * create.
     */
    public final Lazy markerIcon = LazyKt.lazy(MarkerIconProvider.INSTANCE);

    public final BitmapDescriptor getMarkerIcon() {
        return (BitmapDescriptor) markerIcon.getValue();
    }

    /**
     * The share of screen height given to the sheet's peek height; for example, a 2000 px screen
     * gives (int)(2000 × 0.3) = 600 px.
     */
    public float peekRatio = 0.3f;

    static {
        new Companion();
    }

    /**
     * An overridable hook: returning Color.WHITE leaves the panels untouched, and any other color
     * makes tintPanels recolor them.
     */
    public int getPanelColor() {
        return Color.WHITE;
    }

    public final void tintPanels() {
        // The binding must exist because the backgrounds are read from its views.
        if (!getBindingHolder().isAvailable()) {
            return;
        }
        try {
            int panel = getPanelColor();
            // Color.WHITE (-1) means the panels keep their default colors
            if (panel == Color.WHITE) {
                return;
            }
            // Each background is recolored only when it has the expected drawable type, so a
            // layout with other backgrounds is left as it is.
            Drawable shared = getBindingHolder().getBinding().emptyLayout.getBackground();
            GradientDrawable emptyBg = shared instanceof GradientDrawable ? (GradientDrawable) shared : null;
            Drawable shared2 = getBindingHolder().getBinding().bottomLayout.getBackground();
            ColorDrawable sheetBg = shared2 instanceof ColorDrawable ? (ColorDrawable) shared2 : null;
            Drawable shared3 = getBindingHolder().getBinding().titleView.getBackground();
            GradientDrawable searchBg = shared3 instanceof GradientDrawable ? (GradientDrawable) shared3 : null;
            if (null != sheetBg) {
                // The bottom sheet gets the color through MapUtils.withAlpha with 0.7f, while the
                // empty view and search bar get the plain color.
                sheetBg.setColor(MapUtils.withAlpha(0.7f, panel));
            }
            if (null != emptyBg) {
                emptyBg.setColor(panel);
            }
            if (null != searchBg) {
                searchBg.setColor(panel);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Looks up the required views one by one. id always holds the last ID tried, so when a lookup
     * fails the exception names that view: if searchEdit is missing, id is still R.id.searchEdit
     * when control drops out of the nesting.
     */
    @Override
    public MapLayoutBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_charge_map, container, false);
        int id = R.id.mapView;
        MapView mapView = (MapView) view.findViewById(id);
        if (mapView != null) {
            id = R.id.titleView;
            TextView titleView = (TextView) view.findViewById(id);
            if (titleView != null) {
                id = R.id.searchEdit;
                EditText searchEdit = (EditText) view.findViewById(id);
                if (searchEdit != null) {
                    id = R.id.countView;
                    TextView countView = (TextView) view.findViewById(id);
                    if (countView != null) {
                        id = R.id.backIcon;
                        ImageView backIcon = (ImageView) view.findViewById(id);
                        if (backIcon != null) {
                            id = R.id.rlBehavior;
                            LinearLayout rlBehavior = (LinearLayout) view.findViewById(id);
                            if (rlBehavior != null) {
                                id = R.id.emptyLayout;
                                ConstraintLayout emptyLayout = (ConstraintLayout) view.findViewById(id);
                                if (emptyLayout != null) {
                                    id = R.id.recyclerView;
                                    RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
                                    if (recyclerView != null) {
                                        id = R.id.bottomLayout;
                                        LinearLayout bottomLayout = (LinearLayout) view.findViewById(id);
                                        if (bottomLayout != null) {
                                            id = R.id.lineView;
                                            View lineView = view.findViewById(id);
                                            if (lineView != null) {
                                                // The cast requires the layout root to be a
                                                // CoordinatorLayout.
                                                return new MapLayoutBinding((CoordinatorLayout) view,
                                                        mapView, titleView, searchEdit, countView, backIcon,
                                                        rlBehavior, emptyLayout, recyclerView, bottomLayout,
                                                        lineView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Steps run in a fixed order: the arguments set reqUrl and mDefaultCity, and the adapter is
     * created, before the final branch can call loadStations, whose callback fills that adapter.
     */
    @Override
    public void onBindingReady(MapLayoutBinding binding, Bundle savedInstanceState) {
        // The sheet cannot be hidden and starts expanded; its peek height is getScreenHeight()
        // times peekRatio.
        BottomSheetBehavior<LinearLayout> behavior = BottomSheetBehavior.from(binding.rlBehavior);
        behavior.setHideable(false);
        behavior.setPeekHeight((int) (getScreenHeight() * peekRatio));//设置半屏状态的高度
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Bundle arguments = getArguments();
        // Missing arguments and null values both become "", so later length checks never meet
        // null.
        String url = (null == arguments) ? null : arguments.getString("req_url", "");
        reqUrl = (null == url) ? "" : url;
        Bundle arguments1 = getArguments();
        String city = (null == arguments1) ? null : arguments1.getString("default_city", "");
        mDefaultCity = (null == city) ? "" : city;

        TextUtils.isEmpty(reqUrl);

        // Cleared before this view's first fetch through JsonCache.
        JsonCache.INSTANCE.clearCache();
        mPoiSearch = PoiSearch.newInstance();
        if (null != mPoiSearch) {
            mPoiSearch.setOnGetPoiSearchResultListener(this);
        }

        setupMap();
        tintPanels();

        RecyclerView rv = binding.recyclerView;
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        adapter = new ChargeAdapter();
        rv.setAdapter(adapter);

        if (null != adapter) {
            adapter.addChildClickViewIds(R.id.chargingCategory);
        }
        if (null != adapter) {
            // A tap on a row's chargingCategory view opens the detail screen; a position with no
            // ChargeMapsBean is ignored.
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                if (view.getId() == R.id.chargingCategory) {
                    try {
                        Object item = adapter1.getItem(position);
                        ChargeMapsBean chargeBean = item instanceof ChargeMapsBean ? (ChargeMapsBean) item : null;
                        if (null != chargeBean) {
                            openDetail(chargeBean);
                        }
                    } catch (Throwable e) {
                    }
                }
            });
        }

        if (null != adapter) {
            // A row tap centers the map on the station, adds a marker with its info window,
            // collapses the sheet and opens the detail screen. A null bean makes moveToStation
            // return early and skips the detail screen, but the sheet still collapses.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                try {
                    Object item = adapter1.getItem(position);
                    ChargeMapsBean chargeBean = (item instanceof ChargeMapsBean) ? (ChargeMapsBean) item : null;
                    moveToStation(chargeBean);
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    if (null != chargeBean) {
                        openDetail(chargeBean);
                    }
                } catch (Throwable e) {
                }
            });
        }

        // Taps are dropped while MapUtils.isFastClick reports a rapid repeat. An empty search
        // field starts the permission flow, which ends in a location lookup or the "北京" fallback;
        // otherwise the typed city is loaded.
        binding.titleView.setOnClickListener(view -> {
            if (MapUtils.isFastClick()) {
                return;
            }
            MapUtils.hideKeyboard(getActivity());

            Editable editable = binding.searchEdit.getText();
            String cityText = "";
            if (null != editable) cityText = editable.toString();
            if (cityText.length() == 0) {
                requestLocationPermission();
            } else {
                loadStations();
            }
        });

        // The back icon is made visible only when a default city was passed in.
        binding.backIcon.setOnClickListener(view -> {
            Activity activity = getActivity();
            if (null != activity) activity.finish();
        });
        // A default city is loaded directly; without one, the permission dialog or the saved
        // choice decides the city.
        if (mDefaultCity.length() > 0) {
            binding.backIcon.setVisibility(View.VISIBLE);
            binding.searchEdit.setText(mDefaultCity);
            binding.searchEdit.setSelection(mDefaultCity.length());
            loadStations();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * These listener callbacks are required by the implemented interfaces; search, suggestion and
     * plain map-click results are ignored.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    /**
     * Pads the map view, hides the zoom buttons, centers on the default point at zoom level 12,
     * and routes map and marker clicks to this fragment.
     */
    public final void setupMap() {
        if (!getBindingHolder().isAvailable()) {
            return;
        }
        mBaiduMap = getBindingHolder().getBinding().mapView.getMap();
        if (null != mBaiduMap) mBaiduMap.setViewPadding(30, 0, 30, 20);
        getBindingHolder().getBinding().mapView.showZoomControls(false);

        LatLng cenpt = new LatLng(getMDefaultLatLng()[0], getMDefaultLatLng()[1]);
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(cenpt, 12);
        if (null != mBaiduMap) mBaiduMap.setMapStatus(status);
        if (null != mBaiduMap) {
            mBaiduMap.setOnMapClickListener(this);
        }

        if (null != mBaiduMap) {
            mBaiduMap.setOnMarkerClickListener(this);
        }
    }

    /**
     * Removes every overlay, markers and info windows alike, and the previous station list, so a
     * new load does not add to the previous city's stations.
     */
    public final void clearMarkers() {
        if (null != mBaiduMap) mBaiduMap.clear();
        chargeMapsBeanList.clear();
    }

    /**
     * Replaces any running client with a new one whose listener writes the located city into the
     * search field and reloads. If anything during setup throws, stations are loaded for whatever
     * text the search field already holds.
     */
    public final void requestLocation() {
        Throwable failure = null;
        try {
            if (getContext() == null) {
                return;
            }
            if (null != mLocationClient) {
                mLocationClient.stop();
            }
            LocationClient client = new LocationClient(getContext());
            mLocationClient = client;
            LocationClientOption locationClientOption = new LocationClientOption();
            client.registerLocationListener(new CityLocationListener(city -> {
                // A fix that arrives once the binding is unavailable is dropped.
                if (!getBindingHolder().isAvailable()) {
                    return Unit.INSTANCE;
                }
                getBindingHolder().getBinding().searchEdit.setText(city);
                getBindingHolder().getBinding().searchEdit.setSelection(city.length());
                loadStations();
                return Unit.INSTANCE;
            }));

            locationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            locationClientOption.setIsNeedAddress(true);
            locationClientOption.setIsNeedLocationDescribe(true);
            locationClientOption.setIsNeedLocationDescribe(true);
            locationClientOption.setOpenAutoNotifyMode(3000, 1, 1);
            client.setLocOption(locationClientOption);
            client.start();
        } catch (Throwable e) {
            failure = e;
        }
        // without a location, load stations for whatever city is entered
        if (null != failure) {
            loadStations();
        }
    }

    public final String getReqUrl() {
        return reqUrl;
    }

    /**
     * Loads nothing unless the search text and countView text are both non-empty and the city has
     * at least two characters: "北京" (length 2) passes, while a single character returns here
     * before any existing markers are cleared.
     */
    public final void loadStations() {
        if (!getBindingHolder().isAvailable()) {
            return;
        }
        String city = getBindingHolder().getBinding().searchEdit.getText().toString();
        String countText = getBindingHolder().getBinding().countView.getText().toString();
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(countText)) {
            return;
        }
        if (city.length() <= 1) {
            return;
        }
        // Old markers and beans are removed before the fetch so the callback starts from an empty
        // list.
        clearMarkers();

        //添加站点
        Function1<JSONArray, Unit> mStationCallback = jSONArray -> {
            // Each array element is parsed on its own. Missing "lat" or "lng" fall back to the
            // default center, missing text fields become "", and an element that fails to parse is
            // skipped without stopping the rest.
            try {
                int size = jSONArray.length();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        try {
                            // A copy of the index for the posted lambda: entry 0 recenters the map
                            // and is the only marker given an info window.
                            int index = i;
                            String jsonStr = jSONArray.get(i).toString();
                            JSONObject mJson = new JSONObject(jsonStr);
                            double mLat = mJson.optDouble("lat", getMDefaultLatLng()[0]);
                            double mLng = mJson.optDouble("lng", getMDefaultLatLng()[1]);
                            String mCompany = mJson.optString("company", "");
                            String mAddress = mJson.optString("address", "");
                            String mQuantity = mJson.optString("quantity", "");
                            String mElectricizePrice = mJson.optString("electricizePrice", "");
                            String mPayTypeDesc = mJson.optString("payTypeDesc", "");
                            String mBusinessTime = mJson.optString("businessTime", "");
                            String mParks = mJson.optString("parks", "");

                            // The arguments follow the ChargeMapsBean constructor order, which
                            // puts quantity last, not the order the fields are read in.
                            ChargeMapsBean mChargeMapsBean = new ChargeMapsBean(mLat, mLng, mCompany, mAddress, mElectricizePrice, mBusinessTime, mPayTypeDesc, mParks, mQuantity);
                            // The bean is added in the callback itself, before its marker is
                            // posted, so the list is complete by the time the final UI post below
                            // runs.
                            chargeMapsBeanList.add(mChargeMapsBean);

                            LatLng mLatLng = new LatLng(mLat, mLng);
                            Activity activity = getActivity();
                            // Map calls are posted to the UI thread; the first entry's post moves
                            // the camera to that station.
                            if (null != activity) activity.runOnUiThread(() -> {
                                if (index == 0) {
                                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(mLatLng);
                                    if (null != mBaiduMap) mBaiduMap.setMapStatus(mMapStatusUpdate);
                                }
                                // 添加标记点
                                addMarker(mChargeMapsBean, index);
                            });
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }

            // runOnUiThread either runs at once on the UI thread or queues behind the marker
            // posts, so in both cases this list update runs after all markers are added.
            Activity activity = getActivity();
            if (null != activity) activity.runOnUiThread(() -> {
                // Any stations show the list and shrink the map above it; none hide the list and
                // give the map the full height.
                if (!chargeMapsBeanList.isEmpty()) {
                    collapseMap();
                    if (null != adapter) {
                        // The adapter's current data is cleared before setList gives it
                        // chargeMapsBeanList.
                        List<?> data = adapter.getData();
                        if (null != data) data.clear();
                    }
                    if (null != adapter) adapter.setList(chargeMapsBeanList);
                } else {
                    expandMap();
                }
            });
            return Unit.INSTANCE;
        };

        JsonCache.INSTANCE.fetchJson(getReqUrl(), city, mStationCallback);
    }

    /**
     * Shows the list and, only while the map height is MATCH_PARENT, switches it to
     * MATCH_CONSTRAINT anchored to the top of recyclerView. Later calls leave the layout params as
     * they are until expandMap sets MATCH_PARENT again.
     */
    public final void collapseMap() {
        getBindingHolder().getBinding().rlBehavior.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = getBindingHolder().getBinding().mapView.getLayoutParams();
        ConstraintLayout.LayoutParams lps = layoutParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams : null;
        if (null != lps && lps.height == ConstraintLayout.LayoutParams.MATCH_PARENT) {
            lps.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            lps.bottomToTop = R.id.recyclerView;
            getBindingHolder().getBinding().mapView.setLayoutParams(lps);
        }
    }

    /**
     * Hides the list and sets the map's width and height back to MATCH_PARENT, which is the state
     * collapseMap checks for.
     */
    public final void expandMap() {
        if (!getBindingHolder().isAvailable()) {
            return;
        }
        getBindingHolder().getBinding().rlBehavior.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = getBindingHolder().getBinding().mapView.getLayoutParams();
        ConstraintLayout.LayoutParams lp = layoutParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams : null;
        if (null != lp) lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        if (null != lp) lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
    }

    /**
     * Returns null only for a null bean. Otherwise it renders a padded TextView with the station
     * name into a bitmap, colored and given a background only when a context exists, and anchors
     * it at the station with -80 passed as the vertical offset. A click on the window opens the
     * detail screen.
     */
    public final InfoWindow buildInfoWindow(ChargeMapsBean chargeMapsBean) {
        if (null == chargeMapsBean) {
            return null;
        }
        LatLng ll = new LatLng(chargeMapsBean.lat, chargeMapsBean.lng);
        TextView nameTextView = new TextView(getContext());
        nameTextView.setTextSize(14);
        nameTextView.setText(chargeMapsBean.name);
        nameTextView.setPadding(20, 10, 20, 10);
        Context ctx = getContext();
        if (null != ctx) {
            nameTextView.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary));
            nameTextView.setBackground(ContextCompat.getDrawable(ctx, R.drawable.tab_shape));
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(nameTextView);
        InfoWindow.OnInfoWindowClickListener mOnInfoClick = () -> openDetail(chargeMapsBean);
        return new InfoWindow(bitmap, ll, -80, mOnInfoClick);
    }

    /**
     * Stores the bean under "BEAN" in the marker's extra Bundle, where onMarkerClick reads it
     * back. Only the marker with index 0 gets an info window attached, and any open info window is
     * hidden before the marker is added.
     */
    public final void addMarker(ChargeMapsBean chargeMapsBean, int index) {
        if (getContext() == null) {
            return;
        }
        if (null == chargeMapsBean) {
            return;
        }
        LatLng ll = new LatLng(chargeMapsBean.lat, chargeMapsBean.lng);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("BEAN", chargeMapsBean);
        MarkerOptions mMarkerOptions = new MarkerOptions().position(ll).extraInfo(mBundle).icon(getMarkerIcon());
        // 设置 InfoWindow 至少有一个
        if (index == 0) {
            InfoWindow infoWindow = buildInfoWindow(chargeMapsBean);
            if (null != infoWindow) {
                mMarkerOptions.infoWindow(infoWindow);
            }
        }
        if (null != mBaiduMap) mBaiduMap.hideInfoWindow();
        Overlay mMarker = null == mBaiduMap ? null : mBaiduMap.addOverlay(mMarkerOptions);
        Marker marker = (mMarker instanceof Marker) ? (Marker) mMarker : null;
    }

    /**
     * Used for a list selection: adds another marker for the station with its info window
     * attached, after hiding whichever info window was open.
     */
    public final void addMarkerWithInfo(ChargeMapsBean chargeMapsBean) {
        if (getContext() == null) {
            return;
        }
        if (null == chargeMapsBean) {
            return;
        }
        LatLng ll = new LatLng(chargeMapsBean.lat, chargeMapsBean.lng);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("BEAN", chargeMapsBean);

        InfoWindow infoWindow = buildInfoWindow(chargeMapsBean);
        if (null != infoWindow) {
            MarkerOptions mMarkerOptions = new MarkerOptions().position(ll).extraInfo(mBundle).icon(getMarkerIcon()).infoWindow(infoWindow);
            if (null != mBaiduMap) mBaiduMap.hideInfoWindow();
            if (null != mBaiduMap) mBaiduMap.addOverlay(mMarkerOptions);
        }
    }

    /**
     * Rebuilds the info window from the bean stored under "BEAN" and shows it in place of any open
     * one. A marker without a position or bean shows nothing. Returns true in every case, marking
     * the click as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!getBindingHolder().isAvailable()) {
            return true;
        }
        LatLng llInfo = marker == null ? null : marker.getPosition();
        Bundle extraInfo = marker == null ? null : marker.getExtraInfo();
        if (null != llInfo && null != extraInfo) {
            Serializable serializable = extraInfo.getSerializable("BEAN");
            ChargeMapsBean chargeBean = serializable instanceof ChargeMapsBean ? (ChargeMapsBean) serializable : null;

            if (null != chargeBean) {
                InfoWindow infoWindow = buildInfoWindow(chargeBean);
                if (null != infoWindow) {
                    if (null != mBaiduMap) mBaiduMap.hideInfoWindow();
                    if (null != mBaiduMap) mBaiduMap.showInfoWindow(infoWindow);
                }
            }
        }
        return true;
    }

    /**
     * Centers the map on the station without changing the zoom, hides the keyboard, then adds a
     * marker with its info window.
     */
    public final void moveToStation(ChargeMapsBean chargemapsbean) {
        if (null == chargemapsbean) {
            return;
        }
        LatLng ll = new LatLng(chargemapsbean.lat, chargemapsbean.lng);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
        if (null != mBaiduMap) mBaiduMap.setMapStatus(mMapStatusUpdate);
        FragmentActivity activity = getActivity();
        if (null != activity) MapUtils.hideKeyboard(activity);
        addMarkerWithInfo(chargemapsbean);
    }

    /**
     * MapView has to be told about each lifecycle change; these forward pause and resume while the
     * binding exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!getBindingHolder().isAvailable()) {
            return;
        }
        getBindingHolder().getBinding().mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!getBindingHolder().isAvailable()) {
            return;
        }
        getBindingHolder().getBinding().mapView.onResume();
    }

    /**
     * Destroys the MapView and the POI search, then stops the location client so no later fix
     * tries to reload stations.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getBindingHolder().isAvailable()) {
            getBindingHolder().getBinding().mapView.onDestroy();
        }
        if (null != mPoiSearch) {
            mPoiSearch.destroy();
        }
        if (null != mLocationClient) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Sends the bean to ChargeDetailActivity under the extra key "bean"; nothing happens when the
     * fragment has no context.
     */
    public final void openDetail(ChargeMapsBean chargeMapsBean) {
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, ChargeDetailActivity.class);
            intent.putExtra("bean", chargeMapsBean);
            startActivity(intent);
        }
    }

    /**
     * Dismisses the dialog only while it is showing; any error from the dialog is ignored.
     */
    public final void dismissLocationDialog() {
        try {
            boolean showing = mShowLocationDialog == null ? false : mShowLocationDialog.isShowing();
            if (showing) {
                if (null != mShowLocationDialog) mShowLocationDialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns 0 when there is no activity or display, which gives the bottom sheet a peek height
     * of 0.
     */
    public final int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = getActivity();
        WindowManager manager = activity == null ? null : activity.getWindowManager();
        Display display = manager == null ? null : manager.getDefaultDisplay();
        if (null != display) {
            display.getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    /**
     * The dialog appears only while the "isShown" flag is false. Once set, a granted
     * coarse-location permission goes straight to requestLocation, and otherwise "北京" is loaded.
     * If the preferences are null, the flag reads false and cannot be saved, so the dialog comes
     * back on each call.
     */
    public final void showPermissionDialog() {
        SharedPreferences prefs = getPrefs();
        boolean isShown = null == prefs ? false : prefs.getBoolean("isShown", false);
        if (isShown) {
            if (XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestLocation();
            } else {
                if (!getBindingHolder().isAvailable()) {
                    return;
                }
                getBindingHolder().getBinding().searchEdit.setText("北京");
                loadStations();
            }
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        } else if (!(activity.isFinishing() || activity.isDestroyed())) {
            try {
                // Confirm asks for the permission; cancel falls back to "北京". setCancelable(false)
                // keeps back presses and outside taps from closing the dialog without one of the
                // two buttons.
                mShowLocationDialog = new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("获取充电桩信息需要您授予定位权限，否则无法正常使用该功能！")
                        .setPositiveButton("确定", (dialog, which) -> {
                            requestLocationPermission();
                            dismissLocationDialog();
                        })
                        .setNegativeButton("取消", (dialog, which) -> {
                            dismissLocationDialog();
                            if (getBindingHolder().isAvailable()) {
                                getBindingHolder().getBinding().searchEdit.setText("北京");
                                loadStations();
                            }
                        })
                        .setOnCancelListener(dialog -> {
                            dismissLocationDialog();
                        })
                        .setCancelable(false)
                        .create();

                if (null != mShowLocationDialog) mShowLocationDialog.show();

                // The flag is written as soon as the dialog is shown, so it will not be shown
                // again whichever button is pressed.
                SharedPreferences p = getPrefs();
                if (null != p) {
                    SharedPreferences.Editor edit = p.edit();
                    if (null != edit) {
                        SharedPreferences.Editor editor = edit.putBoolean("isShown", true);
                        if (null != editor) editor.apply();
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Asks for coarse location only. Granting starts requestLocation; refusing loads "北京" with the
     * cursor at 2, the end of that two-character name.
     */
    public final void requestLocationPermission() {
        XXPermissions request = XXPermissions.with(this);
        request.permission(Manifest.permission.ACCESS_COARSE_LOCATION);
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                OnPermissionCallback.super.onGranted(permissions, all);
                requestLocation();
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (!getBindingHolder().isAvailable()) {
                    return;
                }
                getBindingHolder().getBinding().searchEdit.setText("北京");
                getBindingHolder().getBinding().searchEdit.setSelection(2);
                loadStations();
            }
        });
    }

    public static final class Companion {
    }

    /**
     * Passes the city of each received location to onSuccess, so each fix triggers a reload. A
     * null location is ignored, and a fix without a city reports "北京".
     */
    public static final class CityLocationListener extends BDAbstractLocationListener {
        public final Function1<String, Unit> onSuccess;

        public CityLocationListener(Function1<? super String, Unit> onSuccess) {
            super();
            this.onSuccess = (Function1<String, Unit>) onSuccess;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null == location) {
                return;
            }
            String city = location.getCity();
            onSuccess.invoke(null == city ? "北京" : city);
        }
    }

}
