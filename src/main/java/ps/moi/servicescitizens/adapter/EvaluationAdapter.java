/*
 * Lists the services a citizen can evaluate and runs each evaluation as a questionnaire dialog.
 * Tapping start_eval shows a loading spinner and calls LoadQus, which fetches the questions for
 * the row's evaluation ID. If any come back, it opens a dialog that steps through them one at a
 * time, collecting one answer (1 to 3) per question. Finish sends the collected answers through
 * ANSWERS_QUESTION. On success, the row's model is marked evaluated and the row is rebound, so it
 * shows done in place of the start button. Per-run state lives in the holder, so one row's
 * questionnaire does not disturb another's.
 */
package ps.moi.servicescitizens.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.Evaluation.EVALUATION_APPSModel;
import ps.moi.servicescitizens.Models.Evaluation.QusetionModel;
import ps.moi.servicescitizens.Models.Evaluation.answerModel;
import ps.moi.servicescitizens.Models.Evaluation.listModel;
import ps.moi.servicescitizens.Models.ResponseModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.MyViewHolder> {
    /**
     * Held by reference. ANSWERS_QUESTION writes the evaluated flag into these same model objects.
     */
    private List<EVALUATION_APPSModel.EVALUATION_Model> evaluationList;

    public EvaluationAdapter(List<EVALUATION_APPSModel.EVALUATION_Model> evaluationList) {
        this.evaluationList = evaluationList;
    }


    /**
     * Besides its views, each holder keeps its questionnaire state: i is the index of the question
     * shown, number_ch is the current answer (0 means none picked), choice holds the answers given
     * so far, and finish records that the last answer has already been added.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, date, det;

        LinearLayout start_eval, done;
        AlertDialog alertDialog;
        ProgressDialog dialog1, dialog2;
        Context context;
        int i = 0, number_ch = 0;
        List<answerModel> choice;
        boolean finish = false;

        MyViewHolder(View view) {
            super(view);
            context = view.getContext();

            // dialog1 is the saving spinner for ANSWERS_QUESTION, and dialog2 is the loading
            // spinner for LoadQus. Neither can be dismissed by a touch outside it. Each network
            // path below dismisses its own spinner on success, on an error response and on
            // failure.
            dialog1 = new ProgressDialog(context);
            dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog1.setMessage("جاري حفظ البيانات . يرجى الإنتظار ....");
            dialog1.setIndeterminate(true);
            dialog1.setCanceledOnTouchOutside(false);

            dialog2 = new ProgressDialog(context);
            dialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog2.setMessage("جاري جلب البيانات . يرجى الإنتظار ....");
            dialog2.setIndeterminate(true);
            dialog2.setCanceledOnTouchOutside(false);
            //--------------------------------------------------
            title = view.findViewById(R.id.title);
            date = view.findViewById(R.id.date);
            det = view.findViewById(R.id.det);
            start_eval = view.findViewById(R.id.start_eval);
            done = view.findViewById(R.id.done);

        }

        /**
         * The token is read from the "moi" preferences on every call. The evaluation ID travels in
         * the query string of a form-encoded GET. Resetting finish and choice here means a
         * reopened questionnaire starts with no answers, even if an earlier run was sent or
         * abandoned.
         */
        public void LoadQus(int EVAL_ID) {
            finish = false;
            SharedPreferences sharedPreferences = context.getSharedPreferences("moi", Context.MODE_PRIVATE);
            String token = sharedPreferences.getString("token", "");
            String content = "application/x-www-form-urlencoded";
            String url = "GET_QUESTIONS?EVAL_ID=" + EVAL_ID;
            choice = new ArrayList<>();
            ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).GET_QUESTIONS(token, content, url).enqueue(new Callback<QusetionModel>() {
                @Override
                public void onResponse(Call<QusetionModel> call, Response<QusetionModel> response) {
                    if (response.isSuccessful()) {
                        dialog2.dismiss();
                        List<QusetionModel.que_Model> questionList = response.body().getResult();
                        // The question index and the current answer are reset when questions
                        // arrive, so the dialog always opens on question 1 with nothing selected.
                        // An empty result opens no dialog, and only the spinner is dismissed.
                        i = 0;
                        number_ch = 0;
                        int size = questionList.size();
                        if (size > 0) {

                            alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.dialoge_evalution, null);
                            RadioGroup rg = view.findViewById(R.id.radioGroup);
                            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {

                                    // The three radio buttons map to answer values 1, 2 and 3. Any
                                    // other id, such as the -1 that clearCheck reports, leaves
                                    // number_ch unchanged.
                                    switch (checkedId) {
                                        case R.id.r1:
                                            number_ch = 1;
                                            break;
                                        case R.id.r2:
                                            number_ch = 2;
                                            break;
                                        case R.id.r3:
                                            number_ch = 3;
                                            break;
                                    }


                                }
                            });
                            TextView question = view.findViewById(R.id.question);
                            question.setText((i + 1) + ". " + questionList.get(i).getQUESTION());
                            // A single question is also the last one: it gets "finish" at once.
                            if (size == 1) {
                                view.findViewById(R.id.next).setVisibility(View.GONE);
                                view.findViewById(R.id.finish).setVisibility(View.VISIBLE);
                            }
                            // Next stores the answer to the current question and moves on,
                            // refusing with a toast while nothing is picked. Example with 3
                            // questions: from i=0, a click stores question 0 and sets i=1, and
                            // since 3 > 2 it shows "2. …". The next click stores question 1 and
                            // sets i=2; since 3 > 3 is false, it shows "3. …", hides next and
                            // shows finish.
                            view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (number_ch != 0) {
                                        choice.add(new answerModel(number_ch + "", questionList.get(i).getID() + ""));
                                        // clearCheck fires the change listener with an id that
                                        // matches no case, so number_ch is zeroed explicitly to
                                        // require a fresh pick for the new question.
                                        rg.clearCheck();
                                        number_ch = 0;
                                        i++;
                                        if (size > i + 1) {
                                            question.setText((i + 1) + ". " + questionList.get(i).getQUESTION());
                                        } else {
                                            question.setText((i + 1) + ". " + questionList.get(i).getQUESTION());
                                            view.findViewById(R.id.next).setVisibility(View.GONE);
                                            view.findViewById(R.id.finish).setVisibility(View.VISIBLE);
                                        }


                                    } else {
                                        Toast.makeText(context, "قم باختيار اجابة", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            // The first click appends the last question's answer and sends the
                            // list, then sets finish. A later click, for example after a failed
                            // send, resends the same list without appending that answer again.
                            // Example with 3 questions: the first finish click sends 3 answers,
                            // and a retry still sends 3.
                            view.findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (number_ch != 0) {
                                        if (finish) {
                                            dialog1.show();
                                            ANSWERS_QUESTION(EVAL_ID, choice);
                                        } else {
                                            choice.add(new answerModel(number_ch + "", questionList.get(i).getID() + ""));
                                            dialog1.show();
                                            ANSWERS_QUESTION(EVAL_ID, choice);
                                            finish = true;
                                        }
                                    } else {
                                        Toast.makeText(context, "قم باختيار اجابة", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            // Closing the dialog drops the answers collected so far. The next
                            // start_eval tap calls LoadQus, which starts a new list.
                            ImageView iv = view.findViewById(R.id.close_b);
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();

                                }
                            });
                            alertDialog.setView(view);
                            alertDialog.show();
                        }
                    } else {
                        dialog2.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<QusetionModel> call, Throwable t) {
                    dialog2.dismiss();
                }
            });
        }

        /**
         * The answers are wrapped with the evaluation ID in a listModel and sent as a JSON body.
         * The spinner is dismissed before any message is shown. A 401 response shows a session
         * message and calls MainActivityHome.LogoutAndClearLogin. A 429 response shows the msg_429
         * string, and any other error code shows a general error toast.
         */
        public void ANSWERS_QUESTION(int EVAL_ID, List<answerModel> model) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("moi", Context.MODE_PRIVATE);
            String token = sharedPreferences.getString("token", "");
            String content = "application/json";
            listModel armodel = new listModel(model, EVAL_ID);
            ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).ANSWERS_QUESTION(token, content, armodel).enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    if (response.isSuccessful()) {
                        dialog1.dismiss();
                        Toast.makeText(context, response.body().getMessage() + "", Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                        // the evaluated service now shows as done
                        evaluationList.get(getAdapterPosition()).setIS_EVALUATED(1);
                        // Rebinding the row runs onBindViewHolder again, which now sees
                        // IS_EVALUATED == 1, hides start_eval and shows done.
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        dialog1.dismiss();

                        try {
                            if (response.code() == 401) {
                                Toast.makeText(context, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                                MainActivityHome.LogoutAndClearLogin();
                            } else if (response.code() == 429) {
                                Toast.makeText(context, context.getString(R.string.msg_429), Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(context, "حدث خطأ غير متوقع تأكد من البيانات واعد المحاولة", Toast.LENGTH_LONG).show();

                            }
                        } catch (Exception ex) {
                        }

                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // A transport failure leaves the questionnaire dialog open and finish set, so
                    // tapping finish again resends the same answers.
                    dialog1.dismiss();
                    Toast.makeText(context, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.evaluation_app_raw_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        EVALUATION_APPSModel.EVALUATION_Model evaluation = evaluationList.get(position);
        holder.title.setText("" + evaluation.getName());
        holder.date.setText("" + evaluation.getInsertDate());
        holder.det.setText("" + evaluation.getOFFICE_NAME());

        // The listener captures this row's model, so the ID sent is that of the evaluation shown
        // when it was bound.
        holder.start_eval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.dialog2.show();
                holder.LoadQus(evaluation.getID());

            }
        });
        // Both branches set both views because a recycled holder may still show the previous row's
        // state. An IS_EVALUATED of 1 means done; any other value offers the evaluation.
        if (evaluation.getIS_EVALUATED() == 1) {
            holder.done.setVisibility(View.VISIBLE);
            holder.start_eval.setVisibility(View.GONE);
        } else {
            holder.done.setVisibility(View.GONE);
            holder.start_eval.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return evaluationList.size();
    }
}
