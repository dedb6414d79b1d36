/*
 * Shows a list of car records in a RecyclerView, one card per CarInfoModel inflated from the car
 * details layout. onCreateViewHolder inflates a card and ViewHolder looks up its thirteen text
 * views once. onBindViewHolder then reads thirteen getters of the record at the bound position and
 * copies each into its view. The list given to the constructor is kept by reference, so the row
 * count and bound data follow that list's current contents whenever the RecyclerView asks for
 * them.
 */
package ps.moi.servicescitizens.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.car.model_car.CarInfoModel;

public class SearshCarAdapter extends RecyclerView.Adapter<SearshCarAdapter.ViewHolder> {
    private Context context;


    /**
     * Source of every row; getItemCount calls size() on it unconditionally, so it must not be
     * null.
     */
    private List<CarInfoModel> carData;
    public SearshCarAdapter(Context context, List<CarInfoModel> Data){
        this.carData = Data;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null root the card is inflated unattached, and the RecyclerView's layout manager
        // supplies its layout params when the card is added.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.dialoge_car_detilas, null);

        return new ViewHolder(view);
    }






    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // position is always in the range 0 to getItemCount() minus 1, so the get cannot go out of
        // bounds while the list is unchanged.
        final CarInfoModel data= carData.get(position);
        String owner_name = data.getOWNER_NAME();
                String car_no = data.getCAR_NO();
                String license_date = data.getLICENSE_DATE();
                String car_c_name = data.getCAR_COMPANY_NAME();
                String car_color = data.getCAR_COLOR_NAME();
                String shasi_no = data.getSHASI_NO();
                // The model year is shown in the view named d_start_date, and the using type name
                // in d_type_lic; the view names do not match the fields they display.
                String start_date = data.getMODEL_YEAR();
                String use_car = data.getUSING_TYPE_NAME();
                String use_owener = data.getOWNER_TYPE_NAME();
                String reg_date = data.getReg_Date();
                String engenNumber = data.getENGINE_NO();
                String type_fuel = data.getFUEL_TYPE_NAME();
                String id_owener = data.getOWNER_ID();

        // Every view is set on every bind, so a recycled card never keeps text from the previous
        // record; a null getter result shows as empty text.
        holder.d_name_owner.setText(owner_name);
        holder.d_num_car.setText(car_no);
        holder.d_date_lic.setText(license_date);
        holder.d_name_car.setText(car_c_name);


        holder.d_color_car.setText(car_color);
        holder.d_shasi_num.setText(shasi_no);
        holder.d_start_date.setText(start_date);
        holder.d_type_lic.setText(use_car);
        holder.d_type_owner.setText(use_owener);
        holder.d_reg_date.setText(reg_date);
        holder.d_num_engen.setText(engenNumber);
        holder.d_type_fuel.setText(type_fuel);
        holder.d_id_owner.setText(id_owener);



    }




    @Override
        public int getItemCount() {
            return carData.size();
        }
        /**
         * Inner, non-static holder that keeps the view lookups for one inflated card so binding
         * does no findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{

            TextView d_name_owner;
            TextView d_num_car;
            TextView d_date_lic;
            TextView d_name_car;
            TextView d_color_car;
            TextView d_shasi_num;
            TextView d_start_date;
            TextView d_type_lic;
            TextView d_type_owner;
            TextView d_reg_date;
            TextView d_num_engen;
            TextView d_type_fuel;
            TextView d_id_owner;



            public ViewHolder(View itemView) {
                super(itemView);
                // Each id must exist in dialoge_car_detilas; a missing one leaves the field null
                // and the matching setText in onBindViewHolder throws NullPointerException.
                d_name_owner=(TextView)itemView.findViewById(R.id.d_name_owner);
                d_num_car=(TextView)itemView.findViewById(R.id.d_num_car);
                d_date_lic=(TextView)itemView.findViewById(R.id.d_date_lic);
                d_name_car=(TextView)itemView.findViewById(R.id.d_name_car);
                d_color_car=(TextView)itemView.findViewById(R.id.d_color_car);
                d_shasi_num=(TextView)itemView.findViewById(R.id.d_shasi_num);
                d_start_date=(TextView)itemView.findViewById(R.id.d_start_date);
                d_type_lic=(TextView)itemView.findViewById(R.id.d_type_lic);
                d_type_owner=(TextView)itemView.findViewById(R.id.d_type_owner);
                d_reg_date=(TextView)itemView.findViewById(R.id.d_reg_date);
                d_num_engen=(TextView)itemView.findViewById(R.id.d_num_engen);
                d_type_fuel=(TextView)itemView.findViewById(R.id.d_type_fuel);
                d_id_owner=(TextView)itemView.findViewById(R.id.d_id_owner);

            }
        }
    }
